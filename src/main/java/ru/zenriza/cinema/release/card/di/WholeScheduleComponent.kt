/*
 * Injection entry point that fills a WholeSchedulePresenter's members from the graph.
 */
package ru.zenriza.cinema.release.card.di

import ru.zenriza.cinema.release.card.presentation.WholeSchedulePresenter

interface WholeScheduleComponent {

    fun inject(presenter: WholeSchedulePresenter)

}
