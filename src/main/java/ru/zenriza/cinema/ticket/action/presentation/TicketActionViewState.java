/*
 * Records the ticket-action screen's confirmation, progress, success and error calls so that a
 * view attached later still gets the current state. Each interface method builds a matching
 * command and passes it to the shared viewCommands queue through beforeApply. It then forwards the
 * call to every attached view and finishes with afterApply. All four commands use
 * SingleStateStrategy, so each newly recorded command replaces whatever was queued before. A view
 * that attaches later therefore gets only the last state, replayed through that command's apply.
 */
package ru.zenriza.cinema.ticket.action.presentation;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SingleStateStrategy;

public final class TicketActionViewState extends MvpViewState<TicketActionView> implements TicketActionView {

    @Override
    public final void showConfirmation() {
        TicketActionShowConfirmationCommand command = new TicketActionShowConfirmationCommand();
        // beforeApply runs before the hasNotView check, so the command is queued even when no view
        // is attached; that queued entry is what a later view receives.
        viewCommands.beforeApply(command);

        // Returning here also skips afterApply; the command stays in the queue as beforeApply left
        // it, ready for replay.
        if (hasNotView()) return;

        for (TicketActionView view : views) {
            view.showConfirmation();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showProgress() {
        TicketActionShowProgressCommand command = new TicketActionShowProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TicketActionView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showSuccess() {
        TicketActionShowSuccessCommand command = new TicketActionShowSuccessCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TicketActionView view : views) {
            view.showSuccess();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showError(Object error) {
        // The command holds the error object exactly as given, so a replay hands the same
        // reference to the new view.
        TicketActionShowErrorCommand command = new TicketActionShowErrorCommand(error);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (TicketActionView view : views) {
            view.showError(error);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replay carrier: apply repeats showConfirmation on a view that attaches after the state was
     * recorded; the tag string and strategy class go to the ViewCommand base.
     */
    public final class TicketActionShowConfirmationCommand extends ViewCommand<TicketActionView> {
        TicketActionShowConfirmationCommand() {
            super("showConfirmation", SingleStateStrategy.class);
        }

        @Override
        public final void apply(TicketActionView view) {
            view.showConfirmation();
        }
    }

    public final class TicketActionShowProgressCommand extends ViewCommand<TicketActionView> {
        TicketActionShowProgressCommand() {
            super("showProgress", SingleStateStrategy.class);
        }

        @Override
        public final void apply(TicketActionView view) {
            view.showProgress();
        }
    }

    public final class TicketActionShowSuccessCommand extends ViewCommand<TicketActionView> {
        TicketActionShowSuccessCommand() {
            super("showSuccess", SingleStateStrategy.class);
        }

        @Override
        public final void apply(TicketActionView view) {
            view.showSuccess();
        }
    }

    public final class TicketActionShowErrorCommand extends ViewCommand<TicketActionView> {
        /**
         * Kept so that apply can pass the same error to views attached after the original call.
         */
        public final Object error;

        TicketActionShowErrorCommand(Object error) {
            super("showError", SingleStateStrategy.class);
            this.error = error;
        }

        @Override
        public final void apply(TicketActionView view) {
            view.showError(error);
        }
    }
}
