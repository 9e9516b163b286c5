/*
 * Stands between a presenter and its attached DayScheduleView instances. Each show call wraps its
 * arguments in a command, hands the command to the queue, forwards the call to every attached view
 * and then marks the command applied. Because beforeApply runs even when no view is attached, a
 * command issued while the screen is detached stays queued, and its apply method later replays it
 * on a view that attaches. Every command carries its method name and the SingleStateStrategy2
 * class, which the queue consults when deciding which earlier commands it keeps.
 */
package ru.zenriza.cinema.release.card.presentation;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import ru.zenriza.cinema.f.mvp.SingleStateStrategy2;

public final class ReleaseCardViewState extends MvpViewState<DayScheduleView> implements DayScheduleView {
  @Override
  public void showContent(DayScheduleViewModel content) {
    ReleaseCardViewState.ShowContentCommand command = new ReleaseCardViewState.ShowContentCommand(content);
    viewCommands.beforeApply(command);

    if (!hasNotView()) {
      for(DayScheduleView dayScheduleView : views) {
        dayScheduleView.showContent(content);
      }
      viewCommands.afterApply(command);
    }
  }

  @Override
  public void showLoading() {
    ReleaseCardViewState.ShowLoadingCommand command = new ReleaseCardViewState.ShowLoadingCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for(DayScheduleView dayScheduleView : views) {
      dayScheduleView.showLoading();
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showEmpty() {
    ReleaseCardViewState.ShowEmptyCommand command = new ReleaseCardViewState.ShowEmptyCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for(DayScheduleView dayScheduleView : views) {
      dayScheduleView.showEmpty();
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showError(Object error) {
    // The error is stored as a plain Object in the command, so views that attach later receive the
    // same value unchanged.
    ReleaseCardViewState.ShowErrorCommand command = new ReleaseCardViewState.ShowErrorCommand(error);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for(DayScheduleView dayScheduleView : views) {
      dayScheduleView.showError(error);
    }
    viewCommands.afterApply(command);
  }

  /**
   * Non-static inner class that keeps the content, so a view attaching after showContent still
   * receives the same model.
   */
  public final class ShowContentCommand extends ViewCommand<DayScheduleView> {
    public final DayScheduleViewModel content;

    ShowContentCommand(DayScheduleViewModel content) {
      super("showContent", SingleStateStrategy2.class);
      this.content = content;
    }

    @Override
    public void apply(DayScheduleView mvpView) {
      mvpView.showContent(content);
    }
  }

  public final class ShowLoadingCommand extends ViewCommand<DayScheduleView> {
    ShowLoadingCommand() {
      super("showLoading", SingleStateStrategy2.class);
    }

    @Override
    public void apply(DayScheduleView mvpView) {
      mvpView.showLoading();
    }
  }

  public final class ShowErrorCommand extends ViewCommand<DayScheduleView> {
    public final Object error;

    ShowErrorCommand(Object error) {
      super("showError", SingleStateStrategy2.class);
      this.error = error;
    }

    @Override
    public void apply(DayScheduleView mvpView) {
      mvpView.showError(error);
    }
  }

  public final class ShowEmptyCommand extends ViewCommand<DayScheduleView> {
    ShowEmptyCommand() {
      super("showEmpty", SingleStateStrategy2.class);
    }

    @Override
    public void apply(DayScheduleView mvpView) {
      mvpView.showEmpty();
    }
  }
}
