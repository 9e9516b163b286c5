/*
 * Declares the injection entry points that fill the @Inject fields of the detailed-ticket fragment
 * and presenter.
 */
package ru.zenriza.cinema.ticket.detailed.di

import ru.zenriza.cinema.ticket.detailed.presentation.DetailedFragment
import ru.zenriza.cinema.ticket.detailed.presentation.DetailedPresenter

interface DetailedInjector {
    fun inject(fragment: DetailedFragment)
    fun inject(presenter: DetailedPresenter)
}
