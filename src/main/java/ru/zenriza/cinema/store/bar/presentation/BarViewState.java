/*
 * Stands between the bar presenter and its views. Each BarView call becomes a command that is
 * queued under its strategy, forwarded to every attached view and kept for replay to views that
 * attach later. The content, loading, empty and error commands share one strategy. The cart
 * summary command uses AddToEndSingleStrategy, so cart updates are handled apart from the screen
 * state.
 */
package ru.zenriza.cinema.store.bar.presentation;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import ru.zenriza.cinema.f.mvp.SingleStateStrategy2;

public final class BarViewState extends MvpViewState<BarView> implements BarView {

    @Override
    public void showContent(BarContentViewModel content) {
        ShowContentCommand command = new ShowContentCommand(content);
        // beforeApply must come first, so the command is queued even if the check below finds no
        // view.
        viewCommands.beforeApply(command);

        // When no view is attached, the command stays queued and afterApply is skipped.
        if (hasNotView()) {
            return;
        }

        for (BarView view : views) {
            view.showContent(content);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BarView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showEmpty() {
        ShowEmptyCommand command = new ShowEmptyCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BarView view : views) {
            view.showEmpty();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Object error) {
        ShowErrorCommand command = new ShowErrorCommand(error);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BarView view : views) {
            view.showError(error);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This follows the same queue-then-deliver steps as the screen state methods; only the
     * command's strategy differs.
     */
    @Override
    public void showCartSummary(int cartCount, long totalCost, Long salePrice) {
        CartUpdatedCommand command = new CartUpdatedCommand(cartCount, totalCost, salePrice);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BarView view : views) {
            view.showCartSummary(cartCount, totalCost, salePrice);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the content model, so a replay shows the same model to a newly attached view.
     */
    public final class ShowContentCommand
        extends ViewCommand<BarView> {

        public final BarContentViewModel content;

        ShowContentCommand(BarContentViewModel content) {
            super("showContent", SingleStateStrategy2.class);
            this.content = content;
        }

        @Override
        public void apply(BarView view) {
            view.showContent(content);
        }
    }

    public final class ShowLoadingCommand
        extends ViewCommand<BarView> {

        ShowLoadingCommand() {
            super("showLoading", SingleStateStrategy2.class);
        }

        @Override
        public void apply(BarView view) {
            view.showLoading();
        }
    }

    public final class ShowEmptyCommand
        extends ViewCommand<BarView> {

        ShowEmptyCommand() {
            super("showEmpty", SingleStateStrategy2.class);
        }

        @Override
        public void apply(BarView view) {
            view.showEmpty();
        }
    }

    public final class ShowErrorCommand
        extends ViewCommand<BarView> {

        /**
         * error is kept as a plain Object and passed on untouched, so its type is left to the
         * view.
         */
        public final Object error;

        ShowErrorCommand(Object error) {
            super("showError", SingleStateStrategy2.class);
            this.error = error;
        }

        @Override
        public void apply(BarView view) {
            view.showError(error);
        }
    }

    /**
     * AddToEndSingleStrategy drops any earlier queued showCartSummary command and appends this one.
     * Only the latest cart update is replayed, and it comes after the other queued commands.
     */
    public final class CartUpdatedCommand
        extends ViewCommand<BarView> {

        public final int count;
        public final long itemId;
        public final Long total;

        /**
         * Fields keep the argument order of showCartSummary: itemId receives the totalCost value, and
         * total receives salePrice, which may be null.
         */
        CartUpdatedCommand(int count, long itemId, Long total) {
            super("showCartSummary", AddToEndSingleStrategy.class);
            this.count = count;
            this.itemId = itemId;
            this.total = total;
        }

        @Override
        public void apply(BarView view) {
            // Fields go back in the order they were stored. For example, showCartSummary(3, 1500,
            // null) stores count 3, itemId 1500 and total null, and replays as showCartSummary(3,
            // 1500, null).
            view.showCartSummary(count, itemId, total);
        }
    }
}
