/*
 * Records every display call a presenter makes for the whole-schedule screen and forwards it to
 * each attached WholeScheduleView. Each method wraps the call in a command named after it and
 * queues the command with beforeApply. It returns early when no view is attached, and otherwise
 * calls every view and then afterApply. A command queued while no view was present is later
 * replayed through its apply method, and the SingleStateStrategy2 class given to each command
 * tells the queue how to treat it alongside earlier ones.
 */
package ru.zenriza.cinema.release.card.presentation;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import ru.zenriza.cinema.f.mvp.SingleStateStrategy2;

public final class WholeScheduleViewState extends MvpViewState<WholeScheduleView> implements WholeScheduleView {
  @Override
  public void showContent(WholeScheduleViewModel content) {
    WholeScheduleViewState.ShowContentCommand command = new WholeScheduleViewState.ShowContentCommand(content);
    viewCommands.beforeApply(command);

    // The test is inverted but the flow matches the other methods: with no views, the content
    // command is queued but never marked applied here.
    if (!hasNotView()) {
      for(WholeScheduleView wholeScheduleView : views) {
        wholeScheduleView.showContent(content);
      }
      viewCommands.afterApply(command);
    }
  }

  @Override
  public void showLoading() {
    WholeScheduleViewState.ShowLoadingCommand command = new WholeScheduleViewState.ShowLoadingCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for(WholeScheduleView wholeScheduleView : views) {
      wholeScheduleView.showLoading();
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showEmpty() {
    // With two views attached, showEmpty runs twice, once per view, and afterApply runs once.
    WholeScheduleViewState.ShowEmptyCommand command = new WholeScheduleViewState.ShowEmptyCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for(WholeScheduleView wholeScheduleView : views) {
      wholeScheduleView.showEmpty();
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showError(Object error) {
    WholeScheduleViewState.ShowErrorCommand command = new WholeScheduleViewState.ShowErrorCommand(error);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for(WholeScheduleView wholeScheduleView : views) {
      wholeScheduleView.showError(error);
    }
    viewCommands.afterApply(command);
  }

  public final class ShowContentCommand extends ViewCommand<WholeScheduleView> {
    public final WholeScheduleViewModel content;

    ShowContentCommand(WholeScheduleViewModel content) {
      super("showContent", SingleStateStrategy2.class);
      this.content = content;
    }

    @Override
    public void apply(WholeScheduleView mvpView) {
      mvpView.showContent(content);
    }
  }

  public final class ShowLoadingCommand extends ViewCommand<WholeScheduleView> {
    ShowLoadingCommand() {
      super("showLoading", SingleStateStrategy2.class);
    }

    @Override
    public void apply(WholeScheduleView mvpView) {
      mvpView.showLoading();
    }
  }

  /**
   * Keeps the error as an untyped object, so a replay delivers exactly the object that was passed
   * to showError.
   */
  public final class ShowErrorCommand extends ViewCommand<WholeScheduleView> {
    public final Object error;

    ShowErrorCommand(Object error) {
      super("showError", SingleStateStrategy2.class);
      this.error = error;
    }

    @Override
    public void apply(WholeScheduleView mvpView) {
      mvpView.showError(error);
    }
  }

  public final class ShowEmptyCommand extends ViewCommand<WholeScheduleView> {
    ShowEmptyCommand() {
      super("showEmpty", SingleStateStrategy2.class);
    }

    @Override
    public void apply(WholeScheduleView mvpView) {
      mvpView.showEmpty();
    }
  }
}
