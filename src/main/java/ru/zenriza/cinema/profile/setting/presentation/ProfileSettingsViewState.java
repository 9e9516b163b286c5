/*
 * Sits between the profile settings presenter and its views: each of its methods turns the call
 * into a command, records it in viewCommands, and then forwards it to each attached view. The
 * strategy given to each command decides what a later-attaching view gets replayed.
 * AddToEndSingleStrategy keeps the newest command of each kind, SkipStrategy records nothing, and
 * the three saving commands share the tag "saving" under the project's TagStrategy. Every method
 * follows the same order: beforeApply, a return when no view is attached, the forwarding loop,
 * then afterApply.
 */
package ru.zenriza.cinema.profile.setting.presentation;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;
import ru.zenriza.cinema.f.mvp.TagStrategy;
import ru.zenriza.cinema.menu.main.presentation.CardViewModelBase;

public final class ProfileSettingsViewState extends MvpViewState<ProfileSettingsView> implements ProfileSettingsView {
    /**
     * Carries the flag passed to setSaveButtonEnabled; AddToEndSingleStrategy keeps only the
     * newest flag queued, so a reattached view gets the latest button state.
     */
    public final class ChangesDetectedCommand extends ViewCommand<ProfileSettingsView> {
        public final boolean changed;

        ChangesDetectedCommand(boolean changed) {
            super("onChangesDetected", AddToEndSingleStrategy.class);
            this.changed = changed;
        }

        @Override public final void apply(ProfileSettingsView viewInterface) {
            viewInterface.setSaveButtonEnabled(this.changed);
        }
    }

    /**
     * Created by onSaved and applied as onSaved; it shares the "saving" tag with ShowSavingCommand
     * and ShowSavingErrorCommand.
     */
    public final class HideSavingCommand extends ViewCommand<ProfileSettingsView> {
        HideSavingCommand() {
            super("saving", TagStrategy.class);
        }

        @Override public final void apply(ProfileSettingsView viewInterface) {
            viewInterface.onSaved();
        }
    }

    public final class ShowSavingCommand extends ViewCommand<ProfileSettingsView> {
        ShowSavingCommand() {
            super("saving", TagStrategy.class);
        }

        @Override public final void apply(ProfileSettingsView viewInterface) {
            viewInterface.showSaving();
        }
    }

    /**
     * Holds the profile to display; AddToEndSingleStrategy keeps only the newest one queued, so a
     * reattached view redraws with the last profile shown.
     */
    public final class ShowContentCommand extends ViewCommand<ProfileSettingsView> {
        public final ProfileSettingsViewModel content;

        ShowContentCommand(ProfileSettingsViewModel content) {
            super("showContent", AddToEndSingleStrategy.class);
            this.content = content;
        }

        @Override public final void apply(ProfileSettingsView viewInterface) {
            viewInterface.showProfile(this.content);
        }
    }

    public final class ShowSavingErrorCommand extends ViewCommand<ProfileSettingsView> {
        ShowSavingErrorCommand() {
            // Same tag "saving" as ShowSavingCommand, so it replaces a queued saving state and a
            // view that attaches later does not show the indicator.
            super("saving", TagStrategy.class);
        }

        @Override public final void apply(ProfileSettingsView viewInterface) {
            viewInterface.hideSaving();
        }
    }

    /**
     * Stores the three card models in the order given and replays them in that same order to
     * showItems; only the latest trio stays queued.
     */
    public final class ValidationErrorCommand extends ViewCommand<ProfileSettingsView> {
        public final CardViewModelBase firstError;
        public final CardViewModelBase secondError;
        public final CardViewModelBase thirdError;

        ValidationErrorCommand(CardViewModelBase firstError, CardViewModelBase secondError, CardViewModelBase thirdError) {
            super("showValidationError", AddToEndSingleStrategy.class);
            this.firstError = firstError;
            this.secondError = secondError;
            this.thirdError = thirdError;
        }

        @Override public final void apply(ProfileSettingsView viewInterface) {
            viewInterface.showItems(this.firstError, this.secondError, this.thirdError);
        }
    }

    public final class BirthdayPickerCommand extends ViewCommand<ProfileSettingsView> {
        public final int day;
        public final int month;
        public final int year;

        /**
         * Takes year, month and day in that order and passes them on unchanged, so whatever month
         * numbering the caller uses reaches showDate as is: (2000, 0, 15) arrives as (2000, 0,
         * 15).
         */
        BirthdayPickerCommand(int year, int month, int day) {
            // SkipStrategy does not keep this command, so a view that attaches later never reopens
            // the picker; only views attached right now see it.
            super("showBirthdayPicker", SkipStrategy.class);
            this.year = year;
            this.month = month;
            this.day = day;
        }

        @Override public final void apply(ProfileSettingsView viewInterface) {
            viewInterface.showDate(this.year, this.month, this.day);
        }
    }

    @Override
    public final void setSaveButtonEnabled(boolean hasChanges) {
        ProfileSettingsViewState.ChangesDetectedCommand command = new ProfileSettingsViewState.ChangesDetectedCommand(hasChanges);
        // The command is recorded first, so the flag reaches views that attach later even when
        // none is attached now.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator<ProfileSettingsView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ProfileSettingsView keeper = iterator.next();
            keeper.setSaveButtonEnabled(hasChanges);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public final void onSaved() {
        ProfileSettingsViewState.HideSavingCommand command = new ProfileSettingsViewState.HideSavingCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator<ProfileSettingsView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ProfileSettingsView view = iterator.next();
            view.onSaved();
        }

        // afterApply runs only after every attached view has been updated, and is skipped entirely
        // when no view was attached.
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showSaving() {
        ProfileSettingsViewState.ShowSavingCommand command = new ProfileSettingsViewState.ShowSavingCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator<ProfileSettingsView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ProfileSettingsView view = iterator.next();
            view.showSaving();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public final void hideSaving() {
        // hideSaving builds ShowSavingErrorCommand, whose apply calls hideSaving again on each
        // view it is replayed to.
        ProfileSettingsViewState.ShowSavingErrorCommand command = new ProfileSettingsViewState.ShowSavingErrorCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator<ProfileSettingsView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ProfileSettingsView view = iterator.next();
            view.hideSaving();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showItems(CardViewModelBase firstError, CardViewModelBase secondError, CardViewModelBase thirdError) {
        ProfileSettingsViewState.ValidationErrorCommand command = new ProfileSettingsViewState.ValidationErrorCommand(firstError, secondError, thirdError);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator<ProfileSettingsView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ProfileSettingsView keeper = iterator.next();
            keeper.showItems(firstError, secondError, thirdError);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showDate(int year, int month, int day) {
        // Arguments go to the constructor in the order year, month, day; the fields are declared
        // in reverse order, which does not affect what is replayed.
        ProfileSettingsViewState.BirthdayPickerCommand command = new ProfileSettingsViewState.BirthdayPickerCommand(year, month, day);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator<ProfileSettingsView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ProfileSettingsView keeper = iterator.next();
            keeper.showDate(year, month, day);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showProfile(ProfileSettingsViewModel content) {
        // The same content reference is stored and forwarded, so any later change to that object
        // also reaches views replayed from the queue.
        ProfileSettingsViewState.ShowContentCommand command = new ProfileSettingsViewState.ShowContentCommand(content);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator<ProfileSettingsView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ProfileSettingsView keeper = iterator.next();
            keeper.showProfile(content);
        }

        this.viewCommands.afterApply(command);
    }
}
