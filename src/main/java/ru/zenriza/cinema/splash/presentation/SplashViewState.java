/*
 * Records every call made on the splash view as a command object, so it can be delivered to
 * attached views now and replayed to views that attach later. Each method builds a command and
 * lets the command queue apply that command's strategy. It then forwards the call to each attached
 * view and runs the strategy's after step. Five command classes carry the arguments and repeat the
 * view call in apply.
 */
package ru.zenriza.cinema.splash.presentation;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SingleStateStrategy;

import ru.zenriza.cinema.f.mvp.SingleStateStrategy2;
import ru.zenriza.cinema.shared.model.entity.City;

public final class SplashViewState extends MvpViewState<SplashView> implements SplashView {

    @Override
    public void showContent(SplashContentViewModel content) {
        ShowContentCommand splashCommand =
            new ShowContentCommand(content);
        // Queuing happens before the view check, so the command is kept even when no view is
        // attached and is applied once one attaches.
        viewCommands.beforeApply(splashCommand);

        // With no view attached, this returns before afterApply, so only the queued command
        // remains.
        if (hasNotView()) {
            return;
        }

        for (SplashView mSplashView : views) {
            mSplashView.showContent(content);
        }

        viewCommands.afterApply(splashCommand);
    }

    @Override
    public void showContent(City filter, boolean refresh) {
        // SingleStateStrategy clears the queue before adding this command. A view that attaches
        // afterwards therefore receives only this call plus anything queued after it.
        DiscoverCommand splashCommand = new DiscoverCommand(filter, refresh);
        viewCommands.beforeApply(splashCommand);

        if (hasNotView()) {
            return;
        }

        for (SplashView mSplashView : views) {
            mSplashView.showContent(filter, refresh);
        }

        viewCommands.afterApply(splashCommand);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand splashCommand =
            new ShowLoadingCommand();
        viewCommands.beforeApply(splashCommand);

        if (hasNotView()) {
            return;
        }

        for (SplashView mSplashView : views) {
            mSplashView.showLoading();
        }

        viewCommands.afterApply(splashCommand);
    }

    @Override
    public void showEmpty() {
        ShowEmptyCommand splashCommand =
            new ShowEmptyCommand();
        viewCommands.beforeApply(splashCommand);

        if (hasNotView()) {
            return;
        }

        for (SplashView mSplashView : views) {
            mSplashView.showEmpty();
        }

        viewCommands.afterApply(splashCommand);
    }

    @Override
    public void showError(Object error) {
        ShowErrorCommand splashCommand =
            new ShowErrorCommand(error);
        viewCommands.beforeApply(splashCommand);

        if (hasNotView()) {
            return;
        }

        for (SplashView mSplashView : views) {
            mSplashView.showError(error);
        }

        viewCommands.afterApply(splashCommand);
    }

    /**
     * Arguments are kept in final fields, so a replay passes the view exactly the values given to
     * the original call.
     */
    public final class ShowContentCommand
        extends ViewCommand<SplashView> {

        public final SplashContentViewModel content;

        ShowContentCommand(SplashContentViewModel content) {
            super("showContent", SingleStateStrategy2.class);
            this.content = content;
        }

        @Override
        public void apply(SplashView mvpViewSplash) {
            mvpViewSplash.showContent(content);
        }
    }

    public final class DiscoverCommand
        extends ViewCommand<SplashView> {

        public final City filter;
        public final boolean refresh;

        DiscoverCommand(City filter, boolean refresh) {
            // The tag discover differs from the method name and from ShowContentCommand's tag, so
            // strategies that match by tag keep the two showContent overloads apart.
            super("discover", SingleStateStrategy.class);
            this.filter = filter;
            this.refresh = refresh;
        }

        @Override
        public void apply(SplashView mvpViewSplash) {
            mvpViewSplash.showContent(filter, refresh);
        }
    }

    public final class ShowLoadingCommand
        extends ViewCommand<SplashView> {

        ShowLoadingCommand() {
            super("showLoading", SingleStateStrategy2.class);
        }

        @Override
        public void apply(SplashView mvpViewSplash) {
            mvpViewSplash.showLoading();
        }
    }

    public final class ShowEmptyCommand
        extends ViewCommand<SplashView> {

        ShowEmptyCommand() {
            super("showEmpty", SingleStateStrategy2.class);
        }

        @Override
        public void apply(SplashView mvpViewSplash) {
            mvpViewSplash.showEmpty();
        }
    }

    public final class ShowErrorCommand
        extends ViewCommand<SplashView> {

        public final Object error;

        ShowErrorCommand(Object error) {
            super("showError", SingleStateStrategy2.class);
            this.error = error;
        }

        @Override
        public void apply(SplashView mvpViewSplash) {
            mvpViewSplash.showError(error);
        }
    }
}
