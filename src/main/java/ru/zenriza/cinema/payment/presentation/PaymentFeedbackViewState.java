/*
 * Relays the two feedback outcomes, send error and sent, to each attached PaymentFeedbackView, and
 * records each one as a command so Moxy can replay it to views that attach later. Each call builds
 * a command and passes it to viewCommands.beforeApply. It then forwards the call to each view in
 * views and finishes with afterApply. With no view attached it returns right after beforeApply, so
 * the recorded command is all that remains.
 */
package ru.zenriza.cinema.payment.presentation;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SingleStateStrategy;

public final class PaymentFeedbackViewState extends MvpViewState<PaymentFeedbackView> implements PaymentFeedbackView {
    public final class FeedbackSendErrorCommand extends ViewCommand<PaymentFeedbackView> {
        FeedbackSendErrorCommand() {
            // Both commands use SingleStateStrategy, which clears the queue and keeps only the
            // newest command, so a reattached view sees just the latest feedback outcome.
            super("onFeedBackSendError", SingleStateStrategy.class);
        }

        @Override public final void apply(PaymentFeedbackView viewInterface) {
            viewInterface.onFeedBackSendError();
        }
    }

    public final class FeedbackSentCommand extends ViewCommand<PaymentFeedbackView> {
        FeedbackSentCommand() {
            super("onFeedBackSent", SingleStateStrategy.class);
        }

        @Override public final void apply(PaymentFeedbackView viewInterface) {
            viewInterface.onFeedBackSent();
        }
    }

    @Override
    public final void onFeedBackSendError() {
        PaymentFeedbackViewState.FeedbackSendErrorCommand feedbackSendErrorCommand = new PaymentFeedbackViewState.FeedbackSendErrorCommand();
        this.viewCommands.beforeApply(feedbackSendErrorCommand);
        // With no view attached, the command stays queued and is applied when a view attaches.
        if (this.hasNotView()) {
            return;
        }

        Iterator<PaymentFeedbackView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PaymentFeedbackView view = iterator.next();
            view.onFeedBackSendError();
        }

        this.viewCommands.afterApply(feedbackSendErrorCommand);
    }

    @Override
    public final void onFeedBackSent() {
        PaymentFeedbackViewState.FeedbackSentCommand feedbackSentCommand = new PaymentFeedbackViewState.FeedbackSentCommand();
        this.viewCommands.beforeApply(feedbackSentCommand);
        if (this.hasNotView()) {
            return;
        }

        Iterator<PaymentFeedbackView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PaymentFeedbackView view = iterator.next();
            view.onFeedBackSent();
        }

        this.viewCommands.afterApply(feedbackSentCommand);
    }
}
