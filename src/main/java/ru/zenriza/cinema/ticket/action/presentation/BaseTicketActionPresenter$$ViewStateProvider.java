/*
 * Gives Moxy a new TicketActionViewState for each ticket-action presenter, so each presenter
 * records and replays its own view commands.
 */
package ru.zenriza.cinema.ticket.action.presentation;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class BaseTicketActionPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new TicketActionViewState();
	}
}
