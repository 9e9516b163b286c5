/*
 * Forwards a PaymentProgressViewModel to each attached PaymentProgressView and records it as a
 * command for views that attach later.
 */
package ru.zenriza.cinema.payment_progress.presentation;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SingleStateStrategy;

public final class PaymentProgressViewState extends MvpViewState<PaymentProgressView> implements PaymentProgressView {
    @Override
    public final void showViewModel(PaymentProgressViewModel result) {
        PaymentProgressViewState.ShowSuccessCommand command = new PaymentProgressViewState.ShowSuccessCommand(result);
        // beforeApply runs before the no-view check, so the model is recorded even when no view is
        // attached and is replayed once one attaches.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator<PaymentProgressView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            PaymentProgressView keeper = iterator.next();
            keeper.showViewModel(result);
        }

        this.viewCommands.afterApply(command);
    }

    public final class ShowSuccessCommand extends ViewCommand<PaymentProgressView> {
        public final PaymentProgressViewModel result;

        ShowSuccessCommand(PaymentProgressViewModel result) {
            // Under SingleStateStrategy this command clears any earlier queued commands, so a
            // reattached view receives only the latest model.
            super("showSuccess", SingleStateStrategy.class);
            this.result = result;
        }

        @Override
        public final void apply(PaymentProgressView viewInterface) {
            viewInterface.showViewModel(this.result);
        }
    }
}
