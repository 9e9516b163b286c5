/*
 * Forwards NewsInfoView calls from a presenter to every attached view, wrapping each call in a
 * ViewCommand first. Each method calls viewCommands.beforeApply, returns early when no view is
 * attached, calls the view method on each view and ends with afterApply. All four commands use
 * SingleStateStrategy2, so that strategy decides which of them are kept for a view that attaches
 * later.
 */
package ru.zenriza.cinema.repertory.presentation.news.news_info;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

import ru.zenriza.cinema.f.mvp.SingleStateStrategy2;

public final class NewsInfoViewState extends MvpViewState<NewsInfoView>
                                     implements NewsInfoView {


  @Override
  public final void showContent(
      final NewsInfoViewModel content) {
    final ShowContentCommand command =
      new ShowContentCommand(content);
    viewCommands.beforeApply(command);
    // The early return skips afterApply as well as delivery, so whatever beforeApply stored is all
    // that a later view will receive.
    if (hasNotView()) return;
    for (final NewsInfoView view : views) {
      view.showContent(content);
    }
    // afterApply runs only after every attached view has received the content.
    viewCommands.afterApply(command);
  }

  @Override
  public final void showLoading() {
    final ShowLoadingCommand command =
      new ShowLoadingCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (final NewsInfoView view : views) {
      view.showLoading();
    }
    viewCommands.afterApply(command);
  }

  @Override
  public final void showEmpty() {
    final ShowEmptyCommand command =
      new ShowEmptyCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (final NewsInfoView view : views) {
      view.showEmpty();
    }
    viewCommands.afterApply(command);
  }

  @Override
  public final void showError(Object e) {
    final ShowErrorCommand command =
      new ShowErrorCommand(e);
    viewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (final NewsInfoView view : views) {
      view.showError(e);
    }
    viewCommands.afterApply(command);
  }



  public final class ShowContentCommand extends ViewCommand<NewsInfoView> {
    /**
     * Stored so apply can deliver the same model again when the command is replayed from the
     * queue.
     */
    public final NewsInfoViewModel content;

    ShowContentCommand(
      final NewsInfoViewModel content) {
      super("showContent", SingleStateStrategy2.class);
      this.content = content;
    }

    @Override
    public final void apply(final NewsInfoView view) {
      view.showContent(content);
    }
  }

  public final class ShowLoadingCommand extends ViewCommand<NewsInfoView> {
    ShowLoadingCommand() {
      super("showLoading", SingleStateStrategy2.class);
    }

    @Override
    public final void apply(final NewsInfoView view) {
      view.showLoading();
    }
  }

  public final class ShowEmptyCommand extends ViewCommand<NewsInfoView> {
    ShowEmptyCommand() {
      super("showEmpty", SingleStateStrategy2.class);
    }

    @Override
    public final void apply(final NewsInfoView view) {
      view.showEmpty();
    }
  }

  public final class ShowErrorCommand extends ViewCommand<NewsInfoView> {
    /**
     * Any Object is accepted as the error and passed to showError unchanged.
     */
    public final Object error;

    ShowErrorCommand(
      final Object error) {
      super("showError", SingleStateStrategy2.class);
      this.error = error;
    }

    @Override
    public final void apply(final NewsInfoView view) {
      view.showError(error);
    }
  }



}
