/*
 * Records and forwards the four promo-info screen states (content, loading, empty, error) for a
 * Moxy presenter. Each public method wraps its arguments in a matching ViewCommand and passes it
 * to viewCommands.beforeApply, where SingleStateStrategy2 decides what the queue keeps. It then
 * calls the same method on every attached view and reports the delivery through afterApply. With
 * no view attached the method stops after beforeApply, so anything the strategy stored waits in
 * the queue and is replayed through the command's apply method when a view attaches.
 */
package ru.zenriza.cinema.repertory.presentation.promo.promo_info;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

import ru.zenriza.cinema.f.mvp.SingleStateStrategy2;

public final class PromoInfoViewState extends MvpViewState<PromoInfoView> implements PromoInfoView {

    @Override
    public final void showContent(PromoInfoViewModel content) {
        // The command is built before the view check so that beforeApply can record the state even
        // while the screen is detached; afterApply runs only after a real delivery.
        ShowContentCommand command = new ShowContentCommand(content);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (PromoInfoView view : this.views) {
                view.showContent(content);
            }
            this.viewCommands.afterApply(command);
        }
    }

    @Override
    public final void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PromoInfoView view : this.views) {
            view.showLoading();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showEmpty() {
        ShowEmptyCommand command = new ShowEmptyCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PromoInfoView view : this.views) {
            view.showEmpty();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showError(Object error) {
        ShowErrorCommand command = new ShowErrorCommand(error);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PromoInfoView view : this.views) {
            view.showError(error);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Carries the error object for replay. All four commands here use SingleStateStrategy2, and
     * each passes its method name to super as its tag, which the strategy can use alongside the
     * command class when it edits the queue.
     */
    public final class ShowErrorCommand extends ViewCommand<PromoInfoView> {
        public final Object error;

        @Override
        public final void apply(PromoInfoView view) {
            view.showError(this.error);
        }

        ShowErrorCommand(Object error) {
            super("showError", SingleStateStrategy2.class);
            this.error = error;
        }
    }

    public final class ShowEmptyCommand extends ViewCommand<PromoInfoView> {
        @Override
        public final void apply(PromoInfoView view) {
            view.showEmpty();
        }

        ShowEmptyCommand() {
            super("showEmpty", SingleStateStrategy2.class);
        }
    }

    public final class ShowContentCommand extends ViewCommand<PromoInfoView> {
        public final PromoInfoViewModel content;

        @Override
        public final void apply(PromoInfoView view) {
            view.showContent(this.content);
        }

        ShowContentCommand(PromoInfoViewModel model) {
            super("showContent", SingleStateStrategy2.class);
            this.content = model;
        }
    }

    public final class ShowLoadingCommand extends ViewCommand<PromoInfoView> {
        @Override
        public final void apply(PromoInfoView view) {
            view.showLoading();
        }

        ShowLoadingCommand() {
            super("showLoading", SingleStateStrategy2.class);
        }
    }
}
