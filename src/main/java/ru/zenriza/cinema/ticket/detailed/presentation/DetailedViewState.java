/*
 * Keeps the detailed screen's ticket-status updates for views that attach later. onStatusUpdate
 * queues a command, forwards the status to attached views, and then calls afterApply.
 * AddToEndStrategy appends every update in call order, so a view that attaches after three updates
 * replays three onStatusUpdate calls in the same order.
 */
package ru.zenriza.cinema.ticket.detailed.presentation;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

import ru.zenriza.cinema.order.TicketStatus;

public final class DetailedViewState extends MvpViewState<DetailedView> implements DetailedView {

    @Override
    public final void onStatusUpdate(TicketStatus status) {
        DetailedStatusUpdateCommand command = new DetailedStatusUpdateCommand(status);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DetailedView view : views) {
            view.onStatusUpdate(status);
        }

        viewCommands.afterApply(command);
    }

    public final class DetailedStatusUpdateCommand extends ViewCommand<DetailedView> {
        public final TicketStatus status;

        DetailedStatusUpdateCommand(TicketStatus status) {
            super("onStatusUpdate", AddToEndStrategy.class);
            this.status = status;
        }

        @Override
        public final void apply(DetailedView view) {
            view.onStatusUpdate(status);
        }
    }
}
