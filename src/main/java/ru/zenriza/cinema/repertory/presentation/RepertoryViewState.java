/*
 * Routes every RepertoryView call through Moxy's command queue, so that views attached later can
 * be brought up to date. Each interface method wraps its arguments in a matching ViewCommand and
 * passes it to viewCommands.beforeApply. It then forwards the call to each attached view and
 * finishes with afterApply. The four show commands use SingleStateStrategy2. The two notify
 * commands use SkipStrategy, so Moxy keeps no copy of them and they reach only views attached at
 * the moment of the call.
 */
package ru.zenriza.cinema.repertory.presentation;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;
import ru.zenriza.cinema.f.mvp.SingleStateStrategy2;

public final class RepertoryViewState extends MvpViewState<RepertoryView>
    implements RepertoryView {

  @Override
  public final void notifyContent(RepertoryViewModel content) {
    NotifyContentCommand command = new NotifyContentCommand(content);
    // beforeApply runs before the view check, so the command reaches the queue even when no view
    // is attached; the early return then skips afterApply.
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    // views holds every currently attached view, and each one receives the same content instance.
    for (RepertoryView result : views) {
      result.notifyContent(content);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public final void notifyError(Object error) {
    NotifyErrorCommand command = new NotifyErrorCommand(error);
    viewCommands.beforeApply(command);

    // With no attached view a notifyError is effectively dropped, because SkipStrategy kept
    // nothing in beforeApply.
    if (hasNotView()) {
      return;
    }

    for (RepertoryView result : views) {
      result.notifyError(error);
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

    for (RepertoryView result : views) {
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

    for (RepertoryView result : views) {
      result.showEmpty();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public final void showContent(RepertoryViewModel content) {
    // Same sequence as notifyContent, but the command's strategy is SingleStateStrategy2, so what
    // the queue keeps for a later view depends on that strategy rather than on SkipStrategy.
    ShowContentCommand command = new ShowContentCommand(content);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (RepertoryView result : views) {
      result.showContent(content);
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

    for (RepertoryView result : views) {
      result.showError(error);
    }

    viewCommands.afterApply(command);
  }


  /**
   * The error is kept in a final field so apply can repeat the exact showError call on a view that
   * attaches after the original call.
   */
  public final class ShowErrorCommand extends ViewCommand {

    public final Object error;

    @Override
    public final void apply(MvpView view) {
      ((RepertoryView) view).showError(error);
    }

    ShowErrorCommand(Object error) {
      super("showError", SingleStateStrategy2.class);
      this.error = error;
    }
  }

  /**
   * Takes no arguments, so apply only needs the view; the string passed to super is the command's
   * tag in the queue.
   */
  public final class ShowEmptyCommand extends ViewCommand {

    @Override
    public final void apply(MvpView view) {
      ((RepertoryView) view).showEmpty();
    }

    ShowEmptyCommand() {
      super("showEmpty", SingleStateStrategy2.class);
    }
  }

  public final class ShowContentCommand extends ViewCommand {

    public final RepertoryViewModel content;

    @Override
    public final void apply(MvpView view) {
      ((RepertoryView) view).showContent(content);
    }

    ShowContentCommand(RepertoryViewModel content) {
      super("showContent", SingleStateStrategy2.class);
      this.content = content;
    }
  }

  public final class ShowLoadingCommand extends ViewCommand {

    @Override
    public final void apply(MvpView view) {
      ((RepertoryView) view).showLoading();
    }

    ShowLoadingCommand() {
      super("showLoading", SingleStateStrategy2.class);
    }
  }

  /**
   * Built with SkipStrategy, so it is never stored for replay: unlike ShowErrorCommand, a view
   * attached after notifyError never sees this error.
   */
  public final class NotifyErrorCommand extends ViewCommand {

    public final Object error;

    @Override
    public final void apply(MvpView view) {
      ((RepertoryView) view).notifyError(error);
    }

    NotifyErrorCommand(Object error) {
      super("notifyError", SkipStrategy.class);
      this.error = error;
    }
  }

  public final class NotifyContentCommand extends ViewCommand {

    public final RepertoryViewModel content;

    @Override
    public final void apply(MvpView view) {
      ((RepertoryView) view).notifyContent(content);
    }

    /**
     * The content reference is stored only for apply, and because of SkipStrategy it is used just
     * during the live delivery.
     */
    NotifyContentCommand(RepertoryViewModel content) {
      super("notifyContent", SkipStrategy.class);
      this.content = content;
    }
  }
}
