/*
 * Moxy view state for the goods screen. It turns each GoodsView call into a command, queues it
 * through viewCommands and, when views are attached, forwards the call to each of them. The
 * loading, content, empty and error commands are queued through SingleStateStrategy2. The cart
 * summary uses AddToEndSingleStrategy, which keeps only its latest command. Whatever stays queued
 * is replayed to a view that attaches later.
 */
package ru.zenriza.cinema.store.goods.presentation;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import ru.zenriza.cinema.f.mvp.SingleStateStrategy2;

public final class GoodsViewState extends MvpViewState<GoodsView> implements GoodsView {

    public final class CartUpdatedCommand extends ViewCommand<GoodsView> {
        public final long originalPrice;
        public final int count;
        /**
         * Boxed so it can be null. It is passed unchanged to showCartSummary along with count and
         * originalPrice.
         */
        public final Long priceAfter;

        CartUpdatedCommand(int i, long j, Long l) {
            // AddToEndSingleStrategy keeps only the latest showCartSummary command. Earlier
            // summaries are not replayed.
            super("showCartSummary", AddToEndSingleStrategy.class);
            this.count = i;
            this.originalPrice = j;
            this.priceAfter = l;
        }

        @Override
        public final void apply(GoodsView goodsView) {
            goodsView.showCartSummary(this.count, this.originalPrice, this.priceAfter);
        }
    }

    public final class ShowErrorCommand extends ViewCommand<GoodsView> {
        public final Object error;

        ShowErrorCommand(Object obj) {
            // The error is kept as a plain Object and handed back as is, so the view decides how
            // to present it.
            super("showError", SingleStateStrategy2.class);
            this.error = obj;
        }

        @Override
        public final void apply(GoodsView goodsView) {
            goodsView.showError(this.error);
        }
    }

    public final class ShowEmptyCommand extends ViewCommand<GoodsView> {

        ShowEmptyCommand() {
            // Carries no data. Only its tag and strategy decide how it sits in the queue.
            super("showEmpty", SingleStateStrategy2.class);
        }

        @Override
        public final void apply(GoodsView goodsView) {
            goodsView.showEmpty();
        }
    }

    public final class ShowContentCommand extends ViewCommand<GoodsView> {
        public final GoodsContentViewModel content;

        ShowContentCommand(GoodsContentViewModel goodsContentViewModel) {
            // The four screen-state commands share this strategy class, but each has its own tag
            // string.
            super("showContent", SingleStateStrategy2.class);
            this.content = goodsContentViewModel;
        }

        @Override
        public final void apply(GoodsView goodsView) {
            goodsView.showContent(this.content);
        }
    }

    public final class ShowLoadingCommand extends ViewCommand<GoodsView> {

        ShowLoadingCommand() {
            super("showLoading", SingleStateStrategy2.class);
        }

        @Override
        public final void apply(GoodsView goodsView) {
            goodsView.showLoading();
        }
    }

    @Override
    public final void showCartSummary(int i, long j, Long l) {
        // beforeApply queues the command first, so the state survives without a view. afterApply
        // runs only once live views have received the call.
        ViewCommand cartUpdatedCommand = new CartUpdatedCommand(i, j, l);
        this.viewCommands.beforeApply(cartUpdatedCommand);
        if (!this.hasNotView()) {
            for (GoodsView view : this.views) {
                // Example: showCartSummary(2, 500, null) reaches each view as count 2, original
                // price 500 and a null priceAfter. It is the summary replayed after a reattach
                // unless a later call replaces it.
                view.showCartSummary(i, j, l);
            }
            this.viewCommands.afterApply(cartUpdatedCommand);
        }
    }

    @Override
    public final void showContent(GoodsContentViewModel obj) {
        // The argument is typed, so the casts below always succeed.
        ViewCommand showContentCommand = new ShowContentCommand((GoodsContentViewModel) obj);
        this.viewCommands.beforeApply(showContentCommand);
        if (!this.hasNotView()) {
            for (GoodsView view : this.views) {
                view.showContent((GoodsContentViewModel) obj);
            }
            this.viewCommands.afterApply(showContentCommand);
        }
    }

    @Override
    public final void showLoading() {
        // A call made while no view is attached is left queued for replay, as in the other
        // methods.
        ViewCommand showLoadingCommand = new GoodsViewState.ShowLoadingCommand();
        this.viewCommands.beforeApply(showLoadingCommand);
        if (!this.hasNotView()) {
            for (GoodsView view : this.views) {
                view.showLoading();
            }
            this.viewCommands.afterApply(showLoadingCommand);
        }
    }

    @Override
    public final void showEmpty() {
        ViewCommand showEmptyCommand = new GoodsViewState.ShowEmptyCommand();
        this.viewCommands.beforeApply(showEmptyCommand);
        if (!this.hasNotView()) {
            for (GoodsView view : this.views) {
                view.showEmpty();
            }
            this.viewCommands.afterApply(showEmptyCommand);
        }
    }

    @Override
    public final void showError(Object obj) {
        // A null error is wrapped and forwarded like any other value, with no check here.
        ViewCommand showErrorCommand = new ShowErrorCommand(obj);
        this.viewCommands.beforeApply(showErrorCommand);
        if (!this.hasNotView()) {
            for (GoodsView view : this.views) {
                view.showError(obj);
            }
            this.viewCommands.afterApply(showErrorCommand);
        }
    }
}
