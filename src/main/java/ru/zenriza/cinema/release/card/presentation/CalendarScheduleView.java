/*
 * Declares no view commands beyond MvpView's, so its view state queues nothing.
 */
package ru.zenriza.cinema.release.card.presentation;

import moxy.MvpView;

public interface CalendarScheduleView extends MvpView {
}
