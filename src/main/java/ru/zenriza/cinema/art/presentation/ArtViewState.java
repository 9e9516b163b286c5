/*
 * Relays ArtView calls to every attached view and records each call as a Moxy ViewCommand so the
 * view state can replay it to views that attach later. Each method builds its command and passes
 * it to viewCommands.beforeApply. It returns early if no view is attached; otherwise it calls the
 * same method on each view, then afterApply. The strategy class given to each command decides
 * whether the call is kept. The two notify calls use SkipStrategy, which Moxy does not store, so
 * they reach only views attached at call time. The four show calls use SingleStateStrategy2.
 */
package ru.zenriza.cinema.art.presentation;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

import ru.zenriza.cinema.art.presentation.model.ArtViewModel;
import ru.zenriza.cinema.f.mvp.SingleStateStrategy2;

public final class ArtViewState extends MvpViewState<ArtView> implements ArtView {

  @Override
  public final void notifyContent(ArtViewModel content) {
    // The cast does not change the value; the same reference goes into the command and to the
    // views.
    final ArtViewModel checkedContent = (ArtViewModel) content;

    ArtViewState.NotifyContentCommand command = new ArtViewState.NotifyContentCommand(checkedContent);
    // Recorded before the view check, so the command enters the view state even when no view is
    // attached yet.
    viewCommands.beforeApply(command);
    // With no view attached, the method returns here and afterApply is skipped for this call.
    if (hasNotView()) {
      return;
    }

    for (ArtView view : views) {
      view.notifyContent(checkedContent);
    }

    // Runs only after every attached view has received the call.
    viewCommands.afterApply(command);
  }

  @Override
  public final void showContent(ArtViewModel content) {
    // Same pattern as notifyContent, but the command carries SingleStateStrategy2 rather than
    // SkipStrategy.
    final ArtViewModel checkedContent = (ArtViewModel) content;

    ArtViewState.ShowContentCommand command = new ArtViewState.ShowContentCommand(checkedContent);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }

    for (ArtView view : views) {
      view.showContent(checkedContent);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public final void notifyError(Object error) {
    // The error is passed along as an Object with no cast or null check.
    ArtViewState.NotifyErrorCommand command = new ArtViewState.NotifyErrorCommand(error);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }

    for (ArtView view : views) {
      view.notifyError(error);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public final void showLoading() {
    ArtViewState.ShowLoadingCommand command = new ArtViewState.ShowLoadingCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }

    for (ArtView view : views) {
      view.showLoading();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public final void showEmpty() {
    ArtViewState.ShowEmptyCommand command = new ArtViewState.ShowEmptyCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }

    for (ArtView view : views) {
      view.showEmpty();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public final void showError(Object error) {
    ArtViewState.ShowErrorCommand command = new ArtViewState.ShowErrorCommand(error);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }

    for (ArtView view : views) {
      view.showError(error);
    }

    viewCommands.afterApply(command);
  }

  /**
   * Non-static inner class, so each command keeps a reference to the ArtViewState that created it.
   */
  public final class NotifyContentCommand
      extends ViewCommand<ArtView> {
    /**
     * Stored so that apply can replay the exact content to a view that attaches later.
     */
    public final ArtViewModel content;

    @Override
    public final void apply(ArtView view) {
      view.notifyContent(content);
    }

    NotifyContentCommand(ArtViewModel content) {
      // The string is the command tag handed to ViewCommand, paired with the strategy that decides
      // whether the command is stored.
      super("notifyContent", SkipStrategy.class);
      this.content = content;
    }
  }

  public final class ShowContentCommand
      extends ViewCommand<ArtView> {
    public final ArtViewModel content;

    @Override
    public final void apply(ArtView view) {
      view.showContent(content);
    }

    ShowContentCommand(ArtViewModel content) {
      // showContent, showLoading, showEmpty and showError all share this strategy class.
      super("showContent", SingleStateStrategy2.class);
      this.content = content;
    }
  }

  public final class NotifyErrorCommand
      extends ViewCommand<ArtView> {
    public final Object error;

    @Override
    public final void apply(ArtView view) {
      view.notifyError(error);
    }

    NotifyErrorCommand(Object error) {
      super("notifyError", SkipStrategy.class);
      this.error = error;
    }
  }

  public final class ShowLoadingCommand
      extends ViewCommand<ArtView> {

    @Override
    public final void apply(ArtView view) {
      view.showLoading();
    }

    ShowLoadingCommand() {
      super("showLoading", SingleStateStrategy2.class);
    }
  }

  public final class ShowEmptyCommand
      extends ViewCommand<ArtView> {

    @Override
    public final void apply(ArtView view) {
      view.showEmpty();
    }

    ShowEmptyCommand() {
      super("showEmpty", SingleStateStrategy2.class);
    }
  }

  public final class ShowErrorCommand
      extends ViewCommand<ArtView> {
    /**
     * Kept on the command so a replay delivers the same error object the original call received.
     */
    public final Object error;

    @Override
    public final void apply(ArtView view) {
      view.showError(error);
    }

    ShowErrorCommand(Object error) {
      super("showError", SingleStateStrategy2.class);
      this.error = error;
    }
  }
}
