/*
 * Records PageView calls as commands and forwards them to attached views. Each method passes its
 * command to viewCommands.beforeApply, calls the same method on every attached view, then calls
 * afterApply. With no view attached it returns before forwarding and before afterApply, so the
 * command stays with its strategy. A view attaching later then receives it through the command's
 * apply. All four commands use SingleStateStrategy2.
 */
package ru.zenriza.cinema.menu.page;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import ru.zenriza.cinema.f.mvp.SingleStateStrategy2;

public final class PageViewState extends MvpViewState<PageView> implements PageView {
  @Override
  public void showContent(PageContent content) {
    PageViewState.ShowContentCommand command = new PageViewState.ShowContentCommand(content);

    // Must precede the view check so the command is recorded even while nothing is attached.
    viewCommands.beforeApply(command);

    // Early exit keeps afterApply from running, so the strategy still holds the command for the
    // next view.
    if (hasNotView()) {
      return;
    }
    for(PageView view : views) {
      view.showContent(content);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showLoading() {
    PageViewState.ShowLoadingCommand command = new PageViewState.ShowLoadingCommand();

    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for(PageView view : views) {
      view.showLoading();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showEmpty() {
    PageViewState.ShowEmptyCommand command = new PageViewState.ShowEmptyCommand();

    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for(PageView view : views) {
      view.showEmpty();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showError(Object error) {
    PageViewState.ShowErrorCommand command = new PageViewState.ShowErrorCommand(error);

    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for(PageView view : views) {
      view.showError(error);
    }

    viewCommands.afterApply(command);
  }

  /**
   * Stores the page content so showContent can be replayed unchanged to a view that attaches after
   * the call.
   */
  public final class ShowContentCommand extends ViewCommand<PageView> {
    public final PageContent content;

    ShowContentCommand(PageContent content) {
      super("showContent", SingleStateStrategy2.class);
      this.content = content;
    }

    @Override
    public void apply(PageView mvpView) {
      mvpView.showContent(content);
    }
  }

  public final class ShowErrorCommand extends ViewCommand<PageView> {
    public final Object error;

    ShowErrorCommand(Object error) {
      // The error object is kept as given and handed back to the view on replay without
      // inspection.
      super("showError", SingleStateStrategy2.class);
      this.error = error;
    }

    @Override
    public void apply(PageView mvpView) {
      mvpView.showError(error);
    }
  }

  public final class ShowEmptyCommand extends ViewCommand<PageView> {
    ShowEmptyCommand() {
      super("showEmpty", SingleStateStrategy2.class);
    }

    @Override
    public void apply(PageView mvpView) {
      mvpView.showEmpty();
    }
  }

  public final class ShowLoadingCommand extends ViewCommand<PageView> {
    ShowLoadingCommand() {
      super("showLoading", SingleStateStrategy2.class);
    }

    @Override
    public void apply(PageView mvpView) {
      mvpView.showLoading();
    }
  }
}
