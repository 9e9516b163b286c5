/*
 * Injection entry point that fills a CalendarSchedulePresenter's members from the graph.
 */
package ru.zenriza.cinema.release.card.di

import ru.zenriza.cinema.release.card.presentation.CalendarSchedulePresenter

interface CalendarScheduleComponent {

    fun inject(presenter: CalendarSchedulePresenter)
}
