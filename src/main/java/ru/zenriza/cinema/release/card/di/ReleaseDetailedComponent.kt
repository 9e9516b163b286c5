/*
 * Injection entry point for both the release detail fragment and its presenter, through two
 * overloads.
 */
package ru.zenriza.cinema.release.card.di

import ru.zenriza.cinema.release.card.presentation.ReleaseDetailedFragment
import ru.zenriza.cinema.release.card.presentation.ReleaseDetailedPresenter

interface ReleaseDetailedComponent {

    fun inject(fragment: ReleaseDetailedFragment)

    fun inject(presenter: ReleaseDetailedPresenter)

}
