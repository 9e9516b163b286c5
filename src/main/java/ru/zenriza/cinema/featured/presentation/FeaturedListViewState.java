/*
 * Moxy view state that stands between presenter and views: each view method wraps its arguments in
 * a command and hands it to viewCommands.beforeApply so the command's strategy can record it.
 * Then, only when at least one view is attached, it calls the same method on every attached view
 * and finally afterApply. Commands kept this way are what Moxy reapplies to views that attach
 * later. The notify commands use SkipStrategy and are never queued, so they reach only views
 * attached at call time; the show commands use SingleStateStrategy2, which decides what is kept.
 */
package ru.zenriza.cinema.featured.presentation;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

import ru.zenriza.cinema.f.mvp.SingleStateStrategy2;

public class FeaturedListViewState extends MvpViewState<ru.zenriza.cinema.featured.presentation.FeaturedContentView> implements ru.zenriza.cinema.featured.presentation.FeaturedContentView {
    /**
     * Delivers list content as a one-shot event: with SkipStrategy nothing is queued, so a call
     * made while no view is attached is lost rather than replayed.
     */
    public void notifyContent(ru.zenriza.cinema.featured.presentation.FeaturedListContentViewModel viewModel) {
        ru.zenriza.cinema.featured.presentation.FeaturedListViewState.NotifyContentCommand command = new ru.zenriza.cinema.featured.presentation.FeaturedListViewState.NotifyContentCommand(viewModel);
        // beforeApply must run before the hasNotView check so a queueing strategy can record the
        // command even when no view is present to receive it.
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                ru.zenriza.cinema.featured.presentation.FeaturedContentView view = (ru.zenriza.cinema.featured.presentation.FeaturedContentView) iterator.next();
                view.notifyContent(viewModel);
            }

            // afterApply runs only after every attached view has handled the command, so the
            // strategy sees delivery as finished.
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Persistent counterpart of notifyContent: the command goes to SingleStateStrategy2, so unlike
     * the notify path it can be kept for views that attach later, subject to that strategy.
     */
    public void showContent(ru.zenriza.cinema.featured.presentation.FeaturedListContentViewModel viewModel) {
        ru.zenriza.cinema.featured.presentation.FeaturedListViewState.ShowContentCommand command = new ru.zenriza.cinema.featured.presentation.FeaturedListViewState.ShowContentCommand(viewModel);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                ru.zenriza.cinema.featured.presentation.FeaturedContentView view = (ru.zenriza.cinema.featured.presentation.FeaturedContentView) iterator.next();
                view.showContent(viewModel);
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * One-shot error event; data is an untyped Object passed on unchanged to each view.
     */
    public void notifyError(Object data) {
        ru.zenriza.cinema.featured.presentation.FeaturedListViewState.NotifyErrorCommand command = new ru.zenriza.cinema.featured.presentation.FeaturedListViewState.NotifyErrorCommand(data);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ru.zenriza.cinema.featured.presentation.FeaturedContentView view = (ru.zenriza.cinema.featured.presentation.FeaturedContentView) iterator.next();
            view.notifyError(data);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Loading, empty, content and error all go through SingleStateStrategy2, so that one strategy
     * decides which of these screen states remain queued.
     */
    public void showLoading() {
        ru.zenriza.cinema.featured.presentation.FeaturedListViewState.ShowLoadingCommand command = new ru.zenriza.cinema.featured.presentation.FeaturedListViewState.ShowLoadingCommand();
        this.viewCommands.beforeApply(command);
        // The early return skips afterApply; whatever beforeApply recorded stays for reapplication
        // when a view attaches.
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ru.zenriza.cinema.featured.presentation.FeaturedContentView view = (ru.zenriza.cinema.featured.presentation.FeaturedContentView) iterator.next();
            view.showLoading();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * No payload: the command carries only its tag and strategy.
     */
    public void showEmpty() {
        ru.zenriza.cinema.featured.presentation.FeaturedListViewState.ShowEmptyCommand command = new ru.zenriza.cinema.featured.presentation.FeaturedListViewState.ShowEmptyCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ru.zenriza.cinema.featured.presentation.FeaturedContentView view = (ru.zenriza.cinema.featured.presentation.FeaturedContentView) iterator.next();
            view.showEmpty();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Persistent error state, unlike notifyError; the same data object reaches attached views now
     * and any later replay, if the strategy keeps the command.
     */
    public void showError(Object data) {
        ru.zenriza.cinema.featured.presentation.FeaturedListViewState.ShowErrorCommand command = new ru.zenriza.cinema.featured.presentation.FeaturedListViewState.ShowErrorCommand(data);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ru.zenriza.cinema.featured.presentation.FeaturedContentView view = (ru.zenriza.cinema.featured.presentation.FeaturedContentView) iterator.next();
            view.showError(data);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Commands keep their arguments in public final fields so apply can repeat the exact call; the
     * string passed to super is the tag naming the view method.
     */
    public class NotifyContentCommand extends ViewCommand<ru.zenriza.cinema.featured.presentation.FeaturedContentView> {
        public final ru.zenriza.cinema.featured.presentation.FeaturedListContentViewModel viewModel;

        NotifyContentCommand(ru.zenriza.cinema.featured.presentation.FeaturedListContentViewModel viewModel) {
            super("notifyContent", SkipStrategy.class);
            this.viewModel = viewModel;
        }

        /**
         * Reached only when Moxy reapplies queued commands; under SkipStrategy this command is
         * never queued, so replay does not reach it.
         */
        public void apply(ru.zenriza.cinema.featured.presentation.FeaturedContentView mvpView) {
            mvpView.notifyContent(this.viewModel);
        }
    }

    public class NotifyErrorCommand extends ViewCommand<ru.zenriza.cinema.featured.presentation.FeaturedContentView> {
        public final Object error;

        NotifyErrorCommand(Object error) {
            super("notifyError", SkipStrategy.class);
            this.error = error;
        }

        public void apply(ru.zenriza.cinema.featured.presentation.FeaturedContentView mvpView) {
            mvpView.notifyError(this.error);
        }
    }

    /**
     * Holds the viewModel by reference; a replay hands views the same object that was given to
     * showContent.
     */
    public class ShowContentCommand extends ViewCommand<ru.zenriza.cinema.featured.presentation.FeaturedContentView> {
        public final ru.zenriza.cinema.featured.presentation.FeaturedListContentViewModel viewModel;

        ShowContentCommand(ru.zenriza.cinema.featured.presentation.FeaturedListContentViewModel viewModel) {
            super("showContent", SingleStateStrategy2.class);
            this.viewModel = viewModel;
        }

        public void apply(ru.zenriza.cinema.featured.presentation.FeaturedContentView mvpView) {
            mvpView.showContent(this.viewModel);
        }
    }

    public class ShowEmptyCommand extends ViewCommand<ru.zenriza.cinema.featured.presentation.FeaturedContentView> {
        ShowEmptyCommand() {
            super("showEmpty", SingleStateStrategy2.class);
        }

        public void apply(ru.zenriza.cinema.featured.presentation.FeaturedContentView mvpView) {
            mvpView.showEmpty();
        }
    }

    public class ShowErrorCommand extends ViewCommand<ru.zenriza.cinema.featured.presentation.FeaturedContentView> {
        public final Object error;

        ShowErrorCommand(Object error) {
            super("showError", SingleStateStrategy2.class);
            this.error = error;
        }

        public void apply(ru.zenriza.cinema.featured.presentation.FeaturedContentView mvpView) {
            mvpView.showError(this.error);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<ru.zenriza.cinema.featured.presentation.FeaturedContentView> {
        ShowLoadingCommand() {
            super("showLoading", SingleStateStrategy2.class);
        }

        public void apply(ru.zenriza.cinema.featured.presentation.FeaturedContentView mvpView) {
            mvpView.showLoading();
        }
    }
}
