/*
 * Injection entry points that fill the @Inject fields of ArtPresenter and ArtFragment.
 */
package ru.zenriza.cinema.art.presentation.di

import ru.zenriza.cinema.art.presentation.ArtFragment
import ru.zenriza.cinema.art.presentation.ArtPresenter

interface ArtComponent {

    fun inject(presenter: ArtPresenter)

    fun inject(fragment: ArtFragment)

}
