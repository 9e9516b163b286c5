/*
 * Relays each display call from a presenter to every attached ReleaseCardView and records the call
 * as a command. Every method follows a fixed order: build the command, pass it to beforeApply,
 * stop if no view is attached, and otherwise call each view and finish with afterApply. A call
 * made with no view therefore stays in the queue without afterApply, and its command's apply
 * method later repeats the call on a view that attaches. SingleStateStrategy2 decides which queued
 * commands are kept.
 */
package ru.zenriza.cinema.release.card.presentation;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import ru.zenriza.cinema.f.mvp.SingleStateStrategy2;

public final class ReleaseDetailedViewState extends MvpViewState<ReleaseCardView> implements ReleaseCardView {
  @Override
  public void showContent(ReleaseDetailedViewModel content) {
    ReleaseDetailedViewState.ShowContentCommand command = new ReleaseDetailedViewState.ShowContentCommand(content);
    viewCommands.beforeApply(command);

    if (!hasNotView()) {
      for(ReleaseCardView releaseCardView : views) {
        releaseCardView.showContent(content);
      }
      viewCommands.afterApply(command);
    }
  }

  @Override
  public void showLoading() {
    ReleaseDetailedViewState.ShowLoadingCommand command = new ReleaseDetailedViewState.ShowLoadingCommand();
    // With views attached, the loading call reaches each one before afterApply; with none, the
    // queued command is the only trace of the call.
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for(ReleaseCardView releaseCardView : views) {
      releaseCardView.showLoading();
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showEmpty() {
    ReleaseDetailedViewState.ShowEmptyCommand command = new ReleaseDetailedViewState.ShowEmptyCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for(ReleaseCardView releaseCardView : views) {
      releaseCardView.showEmpty();
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showError(Object error) {
    ReleaseDetailedViewState.ShowErrorCommand command = new ReleaseDetailedViewState.ShowErrorCommand(error);
    viewCommands.beforeApply(command);

    // With no attached views, beforeApply has already queued the error, and the early return skips
    // only the direct calls and afterApply.
    if (hasNotView()) {
      return;
    }
    for(ReleaseCardView releaseCardView : views) {
      releaseCardView.showError(error);
    }
    viewCommands.afterApply(command);
  }

  /**
   * Keeps the ReleaseDetailedViewModel so a replay shows the same model rather than a newer one.
   */
  public final class ShowContentCommand extends ViewCommand<ReleaseCardView> {
    public final ReleaseDetailedViewModel content;

    ShowContentCommand(ReleaseDetailedViewModel content) {
      super("showContent", SingleStateStrategy2.class);
      this.content = content;
    }

    @Override
    public void apply(ReleaseCardView mvpView) {
      mvpView.showContent(content);
    }
  }

  public final class ShowLoadingCommand extends ViewCommand<ReleaseCardView> {
    ShowLoadingCommand() {
      super("showLoading", SingleStateStrategy2.class);
    }

    @Override
    public void apply(ReleaseCardView mvpView) {
      mvpView.showLoading();
    }
  }

  public final class ShowErrorCommand extends ViewCommand<ReleaseCardView> {
    public final Object error;

    ShowErrorCommand(Object error) {
      super("showError", SingleStateStrategy2.class);
      this.error = error;
    }

    @Override
    public void apply(ReleaseCardView mvpView) {
      mvpView.showError(error);
    }
  }

  public final class ShowEmptyCommand extends ViewCommand<ReleaseCardView> {
    ShowEmptyCommand() {
      super("showEmpty", SingleStateStrategy2.class);
    }

    @Override
    public void apply(ReleaseCardView mvpView) {
      mvpView.showEmpty();
    }
  }
}
