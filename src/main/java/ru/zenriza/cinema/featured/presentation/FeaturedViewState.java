/*
 * Moxy view state for FeaturedView using a record-then-deliver pattern: each method builds a
 * command and passes it to viewCommands.beforeApply. If any view is attached, it invokes the
 * method on every attached view before calling afterApply. Besides the loading, empty, error and
 * content states, it offers two notifyContent overloads, one taking FeaturedContentViewModel and
 * one taking a LocalDate with a FeaturedListContentViewModel, each with its own command class.
 * Notify methods use SkipStrategy and are not queued; show methods use SingleStateStrategy2, which
 * decides what is kept for views that attach later.
 */
package ru.zenriza.cinema.featured.presentation;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

import org.threeten.bp.LocalDate;

import ru.zenriza.cinema.f.mvp.SingleStateStrategy2;

public class FeaturedViewState extends MvpViewState<ru.zenriza.cinema.featured.presentation.FeaturedView> implements ru.zenriza.cinema.featured.presentation.FeaturedView {
    /**
     * One-shot content event; it is dropped if no view is attached, since SkipStrategy keeps
     * nothing for replay.
     */
    public void notifyContent(ru.zenriza.cinema.featured.presentation.FeaturedContentViewModel viewModel) {
        ru.zenriza.cinema.featured.presentation.FeaturedViewState.NotifyContentCommand command = new ru.zenriza.cinema.featured.presentation.FeaturedViewState.NotifyContentCommand(viewModel);
        // Recording happens before the attachment check, so queueing strategies see the command
        // whether or not a view exists.
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                ru.zenriza.cinema.featured.presentation.FeaturedView view = (ru.zenriza.cinema.featured.presentation.FeaturedView) iterator.next();
                view.notifyContent(viewModel);
            }

            // afterApply runs only on the delivered path; the strategy gets no after-hook for
            // calls made with no view attached.
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Takes FeaturedContentViewModel, not the list model used by the dated notifyContent overload;
     * the command goes to SingleStateStrategy2.
     */
    public void showContent(ru.zenriza.cinema.featured.presentation.FeaturedContentViewModel viewModel) {
        ru.zenriza.cinema.featured.presentation.FeaturedViewState.ShowContentCommand command = new ru.zenriza.cinema.featured.presentation.FeaturedViewState.ShowContentCommand(viewModel);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                ru.zenriza.cinema.featured.presentation.FeaturedView view = (ru.zenriza.cinema.featured.presentation.FeaturedView) iterator.next();
                view.showContent(viewModel);
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Dated overload: date and list content travel together in one command, so an attached view
     * receives both in a single call.
     */
    public void notifyContent(LocalDate date, ru.zenriza.cinema.featured.presentation.FeaturedListContentViewModel viewModel) {
        ru.zenriza.cinema.featured.presentation.FeaturedViewState.NotifyContentWithDateCommand command = new ru.zenriza.cinema.featured.presentation.FeaturedViewState.NotifyContentWithDateCommand(date, viewModel);
        this.viewCommands.beforeApply(command);
        // With no view, the method returns right after beforeApply; under SkipStrategy that means
        // the date and content are discarded.
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ru.zenriza.cinema.featured.presentation.FeaturedView view = (ru.zenriza.cinema.featured.presentation.FeaturedView) iterator.next();
            view.notifyContent(date, viewModel);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The error arrives as an untyped Object and is forwarded unchanged; as a SkipStrategy command
     * it is seen only by views attached now.
     */
    public void notifyError(Object data) {
        ru.zenriza.cinema.featured.presentation.FeaturedViewState.NotifyErrorCommand command = new ru.zenriza.cinema.featured.presentation.FeaturedViewState.NotifyErrorCommand(data);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ru.zenriza.cinema.featured.presentation.FeaturedView view = (ru.zenriza.cinema.featured.presentation.FeaturedView) iterator.next();
            view.notifyError(data);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Recorded through SingleStateStrategy2 like showEmpty, showError and showContent, so all four
     * screen states share one queueing rule.
     */
    public void showLoading() {
        ru.zenriza.cinema.featured.presentation.FeaturedViewState.ShowLoadingCommand command = new ru.zenriza.cinema.featured.presentation.FeaturedViewState.ShowLoadingCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ru.zenriza.cinema.featured.presentation.FeaturedView view = (ru.zenriza.cinema.featured.presentation.FeaturedView) iterator.next();
            view.showLoading();
        }

        this.viewCommands.afterApply(command);
    }

    public void showEmpty() {
        ru.zenriza.cinema.featured.presentation.FeaturedViewState.ShowEmptyCommand command = new ru.zenriza.cinema.featured.presentation.FeaturedViewState.ShowEmptyCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ru.zenriza.cinema.featured.presentation.FeaturedView view = (ru.zenriza.cinema.featured.presentation.FeaturedView) iterator.next();
            view.showEmpty();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The error is shown as screen state rather than as an event; whether a later-attached view
     * sees it depends on SingleStateStrategy2 keeping the command.
     */
    public void showError(Object data) {
        ru.zenriza.cinema.featured.presentation.FeaturedViewState.ShowErrorCommand command = new ru.zenriza.cinema.featured.presentation.FeaturedViewState.ShowErrorCommand(data);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ru.zenriza.cinema.featured.presentation.FeaturedView view = (ru.zenriza.cinema.featured.presentation.FeaturedView) iterator.next();
            view.showError(data);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Each command stores its arguments in public final fields so apply can repeat the original
     * call exactly; the string passed to super is the tag strategies use to identify the command.
     */
    public class NotifyContentCommand extends ViewCommand<ru.zenriza.cinema.featured.presentation.FeaturedView> {
        public final ru.zenriza.cinema.featured.presentation.FeaturedContentViewModel viewModel;

        NotifyContentCommand(ru.zenriza.cinema.featured.presentation.FeaturedContentViewModel viewModel) {
            super("notifyContent", SkipStrategy.class);
            this.viewModel = viewModel;
        }

        /**
         * Reached when Moxy reapplies queued commands to a view; this command is never queued
         * under SkipStrategy.
         */
        public void apply(ru.zenriza.cinema.featured.presentation.FeaturedView mvpView) {
            mvpView.notifyContent(this.viewModel);
        }
    }

    /**
     * Shares the tag "notifyContent" with NotifyContentCommand, so tags alone do not tell the two
     * overloads apart; apply picks the overload by its argument count.
     */
    public class NotifyContentWithDateCommand extends ViewCommand<ru.zenriza.cinema.featured.presentation.FeaturedView> {
        public final LocalDate date;
        public final ru.zenriza.cinema.featured.presentation.FeaturedListContentViewModel content;

        NotifyContentWithDateCommand(LocalDate date, ru.zenriza.cinema.featured.presentation.FeaturedListContentViewModel content) {
            super("notifyContent", SkipStrategy.class);
            this.date = date;
            this.content = content;
        }

        public void apply(ru.zenriza.cinema.featured.presentation.FeaturedView mvpView) {
            mvpView.notifyContent(this.date, this.content);
        }
    }

    public class NotifyErrorCommand extends ViewCommand<ru.zenriza.cinema.featured.presentation.FeaturedView> {
        public final Object error;

        NotifyErrorCommand(Object error) {
            super("notifyError", SkipStrategy.class);
            this.error = error;
        }

        public void apply(ru.zenriza.cinema.featured.presentation.FeaturedView mvpView) {
            mvpView.notifyError(this.error);
        }
    }

    /**
     * Holds the viewModel by reference; a replay gives a newly attached view the same object that
     * was passed to showContent.
     */
    public class ShowContentCommand extends ViewCommand<ru.zenriza.cinema.featured.presentation.FeaturedView> {
        public final ru.zenriza.cinema.featured.presentation.FeaturedContentViewModel viewModel;

        ShowContentCommand(ru.zenriza.cinema.featured.presentation.FeaturedContentViewModel viewModel) {
            super("showContent", SingleStateStrategy2.class);
            this.viewModel = viewModel;
        }

        public void apply(ru.zenriza.cinema.featured.presentation.FeaturedView mvpView) {
            mvpView.showContent(this.viewModel);
        }
    }

    /**
     * Empty and loading commands carry no payload, only a tag and a strategy.
     */
    public class ShowEmptyCommand extends ViewCommand<ru.zenriza.cinema.featured.presentation.FeaturedView> {
        ShowEmptyCommand() {
            super("showEmpty", SingleStateStrategy2.class);
        }

        public void apply(ru.zenriza.cinema.featured.presentation.FeaturedView mvpView) {
            mvpView.showEmpty();
        }
    }

    /**
     * Keeps the error object so a replayed showError reproduces what earlier views saw.
     */
    public class ShowErrorCommand extends ViewCommand<ru.zenriza.cinema.featured.presentation.FeaturedView> {
        public final Object error;

        ShowErrorCommand(Object error) {
            super("showError", SingleStateStrategy2.class);
            this.error = error;
        }

        public void apply(ru.zenriza.cinema.featured.presentation.FeaturedView mvpView) {
            mvpView.showError(this.error);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<ru.zenriza.cinema.featured.presentation.FeaturedView> {
        ShowLoadingCommand() {
            super("showLoading", SingleStateStrategy2.class);
        }

        public void apply(ru.zenriza.cinema.featured.presentation.FeaturedView mvpView) {
            mvpView.showLoading();
        }
    }
}
