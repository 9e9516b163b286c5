/*
 * Buffers ticket-list screen commands between the presenter and its views. Each method wraps its
 * argument in a command, passes it through viewCommands.beforeApply, calls every attached view and
 * then calls afterApply. notifyContent and notifyError use SkipStrategy, which does not queue the
 * command, so they reach only views attached at call time and are never replayed. showLoading,
 * showEmpty, showContent and showError use SingleStateStrategy2 from the app's mvp package, and
 * that strategy decides how those commands are kept for views that attach later.
 */
package ru.zenriza.cinema.ticket.presentation;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

import ru.zenriza.cinema.f.mvp.SingleStateStrategy2;

public final class TicketListViewState extends MvpViewState<TicketContentListView> implements TicketContentListView {

	@Override
	public final void notifyContent(List<TicketContentViewModel> content) {
		// A null value passes.
		List<TicketContentViewModel> tickets = content;
		TicketListNotifyContentCommand command = new TicketListNotifyContentCommand(tickets);
		viewCommands.beforeApply(command);

		// With no view attached, a notify call is simply lost. A state command stays in the queue
		// in whatever form its strategy left it.
		if (hasNotView()) return;

		for (TicketContentListView view : views) {
			view.notifyContent(tickets);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public final void showContent(List<TicketContentViewModel> content) {
		// The list reference itself is kept in the command, so changes made to it later show up
		// on replay.
		List<TicketContentViewModel> tickets = content;
		TicketListShowContentCommand command = new TicketListShowContentCommand(tickets);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (TicketContentListView view : views) {
			view.showContent(tickets);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public final void notifyError(Object error) {
		// This goes through SkipStrategy, so an error reported here is seen only by views attached
		// right now.
		TicketListNotifyErrorCommand command = new TicketListNotifyErrorCommand(error);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (TicketContentListView view : views) {
			view.notifyError(error);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public final void showLoading() {
		// Loading and empty carry no data; a replay just repeats the bare call on the new view.
		TicketListShowLoadingCommand command = new TicketListShowLoadingCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (TicketContentListView view : views) {
			view.showLoading();
		}

		viewCommands.afterApply(command);
	}

	@Override
	public final void showEmpty() {
		TicketListShowEmptyCommand command = new TicketListShowEmptyCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (TicketContentListView view : views) {
			view.showEmpty();
		}

		viewCommands.afterApply(command);
	}

	@Override
	public final void showError(Object error) {
		// showError differs from notifyError only in its strategy: this call goes through
		// SingleStateStrategy2 instead of SkipStrategy, so it can be kept for views attached
		// later.
		TicketListShowErrorCommand command = new TicketListShowErrorCommand(error);
		viewCommands.beforeApply(command);

		if (hasNotView()) return;

		for (TicketContentListView view : views) {
			view.showError(error);
		}

		viewCommands.afterApply(command);
	}

	public final class TicketListNotifyContentCommand extends ViewCommand<TicketContentListView> {
		/**
		 * The list is stored as a reference, so apply passes the same, possibly null, list to the
		 * view.
		 */
		public final List<TicketContentViewModel> content;

		TicketListNotifyContentCommand(List<TicketContentViewModel> content) {
			super("notifyContent", SkipStrategy.class);
			this.content = content;
		}

		@Override
		public final void apply(TicketContentListView view) {
			view.notifyContent(content);
		}
	}

	public final class TicketListNotifyErrorCommand extends ViewCommand<TicketContentListView> {
		public final Object error;

		TicketListNotifyErrorCommand(Object error) {
			super("notifyError", SkipStrategy.class);
			this.error = error;
		}

		@Override
		public final void apply(TicketContentListView view) {
			view.notifyError(error);
		}
	}

	/**
	 * Loading, empty, content and error commands all register SingleStateStrategy2, so their
	 * queueing follows that one strategy and its tag handling.
	 */
	public final class TicketListShowLoadingCommand extends ViewCommand<TicketContentListView> {
		TicketListShowLoadingCommand() {
			super("showLoading", SingleStateStrategy2.class);
		}

		@Override
		public final void apply(TicketContentListView view) {
			view.showLoading();
		}
	}

	public final class TicketListShowEmptyCommand extends ViewCommand<TicketContentListView> {
		TicketListShowEmptyCommand() {
			super("showEmpty", SingleStateStrategy2.class);
		}

		@Override
		public final void apply(TicketContentListView view) {
			view.showEmpty();
		}
	}

	public final class TicketListShowContentCommand extends ViewCommand<TicketContentListView> {
		public final List<TicketContentViewModel> content;

		TicketListShowContentCommand(List<TicketContentViewModel> content) {
			super("showContent", SingleStateStrategy2.class);
			this.content = content;
		}

		@Override
		public final void apply(TicketContentListView view) {
			view.showContent(content);
		}
	}

	public final class TicketListShowErrorCommand extends ViewCommand<TicketContentListView> {
		/**
		 * Holds the error so that apply can show it again on a view that attaches after the call.
		 */
		public final Object error;

		TicketListShowErrorCommand(Object error) {
			super("showError", SingleStateStrategy2.class);
			this.error = error;
		}

		@Override
		public final void apply(TicketContentListView view) {
			view.showError(error);
		}
	}
}
