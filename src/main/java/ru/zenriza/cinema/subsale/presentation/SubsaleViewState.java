/*
 * Moxy view-state proxy for the subsale screen: each show call wraps its arguments in a command,
 * records it in the command queue, then forwards the call to every attached view. With no view
 * attached the command is only recorded, so a view that attaches later receives it through the
 * command's apply. All four commands name the same strategy class, and each apply calls the
 * matching view method.
 */
package ru.zenriza.cinema.subsale.presentation;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

import ru.zenriza.cinema.f.mvp.SingleStateStrategy2;

public final class SubsaleViewState extends MvpViewState<SubsaleView> implements SubsaleView {

    /**
     * Holds the error given to showError so it can be reapplied to a view that attaches later.
     */
    public final class ShowErrorCommand extends ViewCommand<SubsaleView> {
        public final Object error;

        @Override // moxy.viewstate.ViewCommand
        public final void apply(SubsaleView subsaleView) {
            subsaleView.showError(this.error);
        }

        ShowErrorCommand(Object obj) {
            super("showError", SingleStateStrategy2.class);
            this.error = obj;
        }
    }

    @Override
    public final void showError(Object obj) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(obj);
        // Recording comes before the view check, so the command is kept even when no view can
        // receive it now.
        this.viewCommands.beforeApply(showErrorCommand);
        // With no view attached the method stops here and afterApply is skipped; the recorded
        // command carries the state instead.
        if (hasNotView()) {
            return;
        }
        // Every attached view receives the call, not just the first.
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SubsaleView) it.next()).showError(obj);
        }
        // afterApply runs only once all attached views have received the call.
        this.viewCommands.afterApply(showErrorCommand);
    }

    /**
     * Holds the state passed to showContent so a later view can be brought to the same content.
     */
    public final class ShowContentCommand extends ViewCommand<SubsaleView> {
        public final SubsaleState content;

        @Override // moxy.viewstate.ViewCommand
        public final void apply(SubsaleView subsaleView) {
            subsaleView.showContent(this.content);
        }

        ShowContentCommand(SubsaleState subsaleState) {
            super("showContent", SingleStateStrategy2.class);
            this.content = subsaleState;
        }
    }

    @Override
    public final void showContent(SubsaleState obj) {
        // The argument is typed, so the casts below always succeed.
        SubsaleState subsaleState = (SubsaleState) obj;
        ShowContentCommand showContentCommand = new ShowContentCommand(subsaleState);
        this.viewCommands.beforeApply(showContentCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SubsaleView) it.next()).showContent(subsaleState);
        }
        this.viewCommands.afterApply(showContentCommand);
    }

    /**
     * Carries no data because showEmpty takes no arguments; a new instance is made on each
     * showEmpty call.
     */
    public final class ShowEmptyCommand extends ViewCommand<SubsaleView> {
        @Override // moxy.viewstate.ViewCommand
        public final void apply(SubsaleView subsaleView) {
            subsaleView.showEmpty();
        }

        ShowEmptyCommand() {
            super("showEmpty", SingleStateStrategy2.class);
        }
    }

    @Override
    public final void showEmpty() {
        // Same record-then-forward sequence as showError, with no payload.
        ShowEmptyCommand showEmptyCommand = new ShowEmptyCommand();
        this.viewCommands.beforeApply(showEmptyCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SubsaleView) it.next()).showEmpty();
        }
        this.viewCommands.afterApply(showEmptyCommand);
    }

    /**
     * Like ShowEmptyCommand, this command has no payload and only replays showLoading.
     */
    public final class ShowLoadingCommand extends ViewCommand<SubsaleView> {
        @Override // moxy.viewstate.ViewCommand
        public final void apply(SubsaleView subsaleView) {
            subsaleView.showLoading();
        }

        ShowLoadingCommand() {
            super("showLoading", SingleStateStrategy2.class);
        }
    }

    @Override
    public final void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        this.viewCommands.beforeApply(showLoadingCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SubsaleView) it.next()).showLoading();
        }
        this.viewCommands.afterApply(showLoadingCommand);
    }
}
