/*
 * Empty view state: its view interface has no commands, so it records and replays nothing.
 */
package ru.zenriza.cinema.release.card.presentation;

import moxy.viewstate.MvpViewState;

public final class CalendarScheduleViewState extends MvpViewState<CalendarScheduleView> implements CalendarScheduleView {
}
