/*
 * Moxy view state for the combo set screen. Each ComboSetView call from the presenter is wrapped
 * in a command, queued in viewCommands, then forwarded to every attached view. When no view is
 * attached the command is only queued, and a view that attaches later gets the queue replayed in
 * order. The content command keeps only its latest instance. The modifier group, price and
 * completion commands use AddToEndStrategy and accumulate, so every such call made so far is
 * replayed.
 */
package ru.zenriza.cinema.store.comboset.presentation;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndStrategy;

public final class ComboSetViewState extends MvpViewState<ComboSetView> implements ComboSetView {

    public final class NotifyCompletionStateChangeCommand extends ViewCommand<ComboSetView> {
        public final boolean completed;

        NotifyCompletionStateChangeCommand(boolean z) {
            // Under AddToEndStrategy each call adds a new command, so setting completion to true
            // and then false replays both values in that order.
            super("setCompleted", AddToEndStrategy.class);
            this.completed = z;
        }

        @Override
        public final void apply(ComboSetView comboSetView) {
            comboSetView.setCompleted(this.completed);
        }
    }

    public final class NotifyModifierGroupChangeCommand extends ViewCommand<ComboSetView> {
        public final ModifierGroupViewModel modifierGroup;

        NotifyModifierGroupChangeCommand(ModifierGroupViewModel modifierGroupViewModel) {
            // Groups accumulate in the queue: three addModifierGroup calls queue three commands,
            // and a newly attached view receives all three, which rebuilds the full list.
            super("addModifierGroup", AddToEndStrategy.class);
            this.modifierGroup = modifierGroupViewModel;
        }

        @Override
        public final void apply(ComboSetView comboSetView) {
            comboSetView.addModifierGroup(this.modifierGroup);
        }
    }

    public final class NotifyPriceChangeCommand extends ViewCommand<ComboSetView> {
        public final long price;

        NotifyPriceChangeCommand(long j) {
            super("showTotalPrice", AddToEndStrategy.class);
            this.price = j;
        }

        @Override
        public final void apply(ComboSetView comboSetView) {
            comboSetView.showTotalPrice(this.price);
        }
    }

    public final class ShowInitialContentCommand extends ViewCommand<ComboSetView> {
        public final ComboSetViewModel initialContent;

        ShowInitialContentCommand(ComboSetViewModel comboSetViewModel) {
            // AddToEndSingleStrategy drops any earlier showComboSet command before queueing
            // this one, so only the latest content is replayed.
            super("showComboSet", AddToEndSingleStrategy.class);
            this.initialContent = comboSetViewModel;
        }

        @Override
        public final void apply(ComboSetView comboSetView) {
            comboSetView.showComboSet(this.initialContent);
        }
    }

    @Override
    public final void showComboSet(ComboSetViewModel comboSetViewModel) {
        // beforeApply lets the strategy update the queue first. afterApply runs only after live
        // views have been called and is skipped when none are attached, so the command waits in
        // the queue.
        ViewCommand showInitialContentCommand = new ShowInitialContentCommand(comboSetViewModel);
        this.viewCommands.beforeApply(showInitialContentCommand);
        if (!this.hasNotView()) {
            for (ComboSetView view : this.views) {
                view.showComboSet(comboSetViewModel);
            }
            this.viewCommands.afterApply(showInitialContentCommand);
        }
    }

    @Override
    public final void addModifierGroup(ModifierGroupViewModel modifierGroupViewModel) {
        ViewCommand notifyModifierGroupChangeCommand = new NotifyModifierGroupChangeCommand(modifierGroupViewModel);
        this.viewCommands.beforeApply(notifyModifierGroupChangeCommand);
        if (!this.hasNotView()) {
            for (ComboSetView view : this.views) {
                view.addModifierGroup(modifierGroupViewModel);
            }
            this.viewCommands.afterApply(notifyModifierGroupChangeCommand);
        }
    }

    @Override
    public final void showTotalPrice(long j) {
        // Every price change is queued. A view that attaches after prices of 100 and then 150 gets
        // showTotalPrice with 100, then 150, and ends on the current total.
        ViewCommand notifyPriceChangeCommand = new NotifyPriceChangeCommand(j);
        this.viewCommands.beforeApply(notifyPriceChangeCommand);
        if (!this.hasNotView()) {
            for (ComboSetView view : this.views) {
                view.showTotalPrice(j);
            }
            this.viewCommands.afterApply(notifyPriceChangeCommand);
        }
    }

    @Override
    public final void setCompleted(boolean z) {
        // The command is created and queued even when no view is attached, so a later view still
        // learns the completion state.
        ViewCommand notifyCompletionStateChangeCommand = new NotifyCompletionStateChangeCommand(z);
        this.viewCommands.beforeApply(notifyCompletionStateChangeCommand);
        if (!this.hasNotView()) {
            for (ComboSetView view : this.views) {
                view.setCompleted(z);
            }
            this.viewCommands.afterApply(notifyCompletionStateChangeCommand);
        }
    }
}
