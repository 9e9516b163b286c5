/*
 * Keeps the cinema info screen's calls in Moxy's command queue and forwards each CinemaInfoView
 * call to the attached views. Every method builds a ViewCommand holding its arguments, passes it
 * to viewCommands.beforeApply and returns early when no view is attached. Otherwise it calls each
 * view and then afterApply. All four commands use SingleStateStrategy2, so that one strategy
 * decides how they are replayed to a view that attaches later.
 */
package ru.zenriza.cinema.repertory.presentation.info;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

import ru.zenriza.cinema.f.mvp.SingleStateStrategy2;

public final class InfoViewState extends MvpViewState<CinemaInfoView>
    implements CinemaInfoView {


  @Override
  public final void showContent(CinemaInfoViewModel content) {
    ShowContentCommand command = new ShowContentCommand(content);
    // The command is queued first; with no view attached, the early return leaves it only in the
    // queue, and the strategy decides whether it is applied on attach.
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    // Each attached view gets the same content object; none is copied here.
    for (CinemaInfoView result : views) {
      result.showContent(content);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public final void showLoading() {
    ShowLoadingCommand command = new ShowLoadingCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (CinemaInfoView result : views) {
      result.showLoading();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public final void showEmpty() {
    ShowEmptyCommand command = new ShowEmptyCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (CinemaInfoView result : views) {
      result.showEmpty();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public final void showError(Object error) {
    ShowErrorCommand command = new ShowErrorCommand(error);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (CinemaInfoView result : views) {
      result.showError(error);
    }

    viewCommands.afterApply(command);
  }

  /**
   * Each command keeps its arguments in final fields, so apply can repeat the exact call on a
   * later view.
   */
  public final class ShowErrorCommand extends ViewCommand {

    public final Object error;

    @Override
    public final void apply(MvpView view) {
      ((CinemaInfoView) view).showError(error);
    }

    ShowErrorCommand(Object error) {
      super("showError", SingleStateStrategy2.class);
      this.error = error;
    }
  }


  public final class ShowEmptyCommand extends ViewCommand {

    @Override
    public final void apply(MvpView view) {
      ((CinemaInfoView) view).showEmpty();
    }

    ShowEmptyCommand() {
      super("showEmpty", SingleStateStrategy2.class);
    }
  }

  public final class ShowContentCommand extends ViewCommand {

    public final CinemaInfoViewModel content;

    @Override
    public final void apply(MvpView view) {
      ((CinemaInfoView) view).showContent(content);
    }

    ShowContentCommand(CinemaInfoViewModel content) {
      super("showContent", SingleStateStrategy2.class);
      this.content = content;
    }
  }


  /**
   * Like ShowEmptyCommand, this carries no data, so replaying it just calls showLoading again.
   */
  public final class ShowLoadingCommand extends ViewCommand {

    @Override
    public final void apply(MvpView view) {
      ((CinemaInfoView) view).showLoading();
    }

    ShowLoadingCommand() {
      super("showLoading", SingleStateStrategy2.class);
    }
  }
}
