/*
 * Records MenuView calls as commands and forwards them to attached views. Each MenuView method
 * wraps its arguments in a command and passes it to viewCommands.beforeApply so the strategy can
 * queue it. If any view is attached, it calls the same method on every view and then afterApply.
 * Content, error, empty and loading use SingleStateStrategy2. Notifications use SkipStrategy and
 * are never kept. Logout outcomes use OneExecutionStateStrategy, so they are kept only until they
 * have run once.
 */
package ru.zenriza.cinema.menu.main.presentation;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;
import ru.zenriza.cinema.f.mvp.SingleStateStrategy2;

public final class MenuViewState extends MvpViewState<MenuView> implements MenuView {
  @Override
  public void notifyContent(MenuContent content) {
    MenuViewState.NotifyContentCommand command = new MenuViewState.NotifyContentCommand(content);

    // Recording happens before the view check, so a strategy that holds state keeps the command
    // even when no view can take it yet.
    viewCommands.beforeApply(command);

    // Returning here skips afterApply, so whatever beforeApply queued stays available to replay to
    // a view that attaches later.
    if (hasNotView()) {
      return;
    }
    for(MenuView view : views) {
      view.notifyContent(content);
    }

    // afterApply runs only after every attached view handled the call, letting the strategy drop
    // commands that need no replay.
    viewCommands.afterApply(command);
  }

  @Override
  public void showContent(MenuContent content) {
    MenuViewState.ShowContentCommand command = new MenuViewState.ShowContentCommand(content);

    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for(MenuView view : views) {
      view.showContent(content);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void onLogout() {
    MenuViewState.OnLogoutCommand command = new MenuViewState.OnLogoutCommand();

    // Under OneExecutionStateStrategy the command is queued here and removed in afterApply after
    // delivery. If no view is attached, it waits and runs once on the next attach.
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for(MenuView view : views) {
      view.onLogout();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showLogoutError() {
    MenuViewState.ShowLogoutErrorCommand command = new MenuViewState.ShowLogoutErrorCommand();

    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for(MenuView view : views) {
      view.showLogoutError();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void notifyError(Object error) {
    // A notifyError sent while no view is attached is lost, because SkipStrategy keeps nothing for
    // replay.
    MenuViewState.NotifyErrorCommand command = new MenuViewState.NotifyErrorCommand(error);

    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for(MenuView view : views) {
      view.notifyError(error);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showLoading() {
    MenuViewState.ShowLoadingCommand command = new MenuViewState.ShowLoadingCommand();

    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for(MenuView view : views) {
      view.showLoading();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showEmpty() {
    MenuViewState.ShowEmptyCommand command = new MenuViewState.ShowEmptyCommand();

    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for(MenuView view : views) {
      view.showEmpty();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showError(Object error) {
    MenuViewState.ShowErrorCommand command = new MenuViewState.ShowErrorCommand(error);

    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }
    for(MenuView view : views) {
      view.showError(error);
    }

    viewCommands.afterApply(command);
  }

  /**
   * Keeps the content so the view state can call showContent again on a view that attaches later.
   * The tag showContent groups it within its strategy.
   */
  public final class ShowContentCommand extends ViewCommand<MenuView> {
    public final MenuContent content;

    ShowContentCommand(MenuContent content) {
      super("showContent", SingleStateStrategy2.class);
      this.content = content;
    }

    @Override
    public void apply(MenuView mvpView) {
      mvpView.showContent(content);
    }
  }

  public final class ShowErrorCommand extends ViewCommand<MenuView> {
    public final Object error;

    ShowErrorCommand(Object error) {
      super("showError", SingleStateStrategy2.class);
      this.error = error;
    }

    @Override
    public void apply(MenuView mvpView) {
      mvpView.showError(error);
    }
  }

  public final class ShowEmptyCommand extends ViewCommand<MenuView> {
    ShowEmptyCommand() {
      super("showEmpty", SingleStateStrategy2.class);
    }

    @Override
    public void apply(MenuView mvpView) {
      mvpView.showEmpty();
    }
  }

  public final class ShowLoadingCommand extends ViewCommand<MenuView> {
    ShowLoadingCommand() {
      super("showLoading", SingleStateStrategy2.class);
    }

    @Override
    public void apply(MenuView mvpView) {
      mvpView.showLoading();
    }
  }

  public final class NotifyErrorCommand extends ViewCommand<MenuView> {
    public final Object error;

    NotifyErrorCommand(Object error) {
      // SkipStrategy queues nothing, so this command object never reaches apply through replay and
      // is only built to pass through beforeApply and afterApply.
      super("notifyError", SkipStrategy.class);
      this.error = error;
    }

    @Override
    public void apply(MenuView mvpView) {
      mvpView.notifyError(error);
    }
  }

  public final class NotifyContentCommand extends ViewCommand<MenuView> {
    public final MenuContent content;

    NotifyContentCommand(MenuContent content) {
      // Like notifyError, content sent through notifyContent is not remembered for views that
      // attach later; showContent is the replayable path.
      super("notifyContent", SkipStrategy.class);
      this.content = content;
    }

    @Override
    public void apply(MenuView mvpView) {
      mvpView.notifyContent(content);
    }
  }

  public final class ShowLogoutErrorCommand extends ViewCommand<MenuView> {
    ShowLogoutErrorCommand() {
      // Queued until delivered once, so a logout failure shown to one view is not shown again
      // after a recreate.
      super("showLogoutError", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(MenuView mvpView) {
      mvpView.showLogoutError();
    }
  }

  public final class OnLogoutCommand extends ViewCommand<MenuView> {
    OnLogoutCommand() {
      super("onLogout", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(MenuView mvpView) {
      mvpView.onLogout();
    }
  }
}
