/*
 * Injection entry point that fills a DaySchedulePresenter's members from the graph.
 */
package ru.zenriza.cinema.release.card.di

import ru.zenriza.cinema.release.card.presentation.DaySchedulePresenter

interface DayScheduleComponent {

    fun inject(presenter: DaySchedulePresenter)
}
