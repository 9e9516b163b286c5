/*
 * Relays AllPromoView calls from a presenter to all attached views through ViewCommand objects.
 * Every method first gives its command to viewCommands.beforeApply so the strategy can update the
 * stored queue. It then calls the same method on each attached view and closes with afterApply.
 * Show commands use SingleStateStrategy2; notifyContent and notifyError use SkipStrategy, so they
 * are never queued and are seen only by views present at the time.
 */
package ru.zenriza.cinema.repertory.presentation.promo;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

import ru.zenriza.cinema.f.mvp.SingleStateStrategy2;

public final class PromoViewState extends MvpViewState<AllPromoView>
                                 implements AllPromoView {


  @Override
  public final void notifyContent(
      final AllPromoViewModel content) {
    final NotifyContentCommand command =
      new NotifyContentCommand(content);
    viewCommands.beforeApply(command);
    // With no view attached, the notify call ends here and disappears, since SkipStrategy kept
    // nothing in beforeApply.
    if (hasNotView()) return;
    for (final AllPromoView view : views) {
      view.notifyContent(content);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public final void showContent(
      final AllPromoViewModel content) {
    final ShowContentCommand command =
      new ShowContentCommand(content);
    viewCommands.beforeApply(command);
    // Returning early keeps any command that SingleStateStrategy2 queued in beforeApply, so the
    // content can still reach a view that attaches later.
    if (hasNotView()) return;
    for (final AllPromoView view : views) {
      view.showContent(content);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public final void notifyError(Object e) {
    final NotifyErrorCommand command =
      new NotifyErrorCommand(e);
    viewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (final AllPromoView view : views) {
      view.notifyError(e);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public final void showLoading() {
    final ShowLoadingCommand command =
      new ShowLoadingCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (final AllPromoView view : views) {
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
    for (final AllPromoView view : views) {
      view.showEmpty();
    }
    viewCommands.afterApply(command);
  }

  @Override
  public final void showError(Object e) {
    final ShowErrorCommand command =
      new ShowErrorCommand(e);
    viewCommands.beforeApply(command);
    // Skipping afterApply here means the strategy only ever sees afterApply for calls that were
    // actually delivered.
    if (hasNotView()) return;
    for (final AllPromoView view : views) {
      view.showError(e);
    }
    viewCommands.afterApply(command);
  }



  /**
   * Shares SingleStateStrategy2 with the other show commands, so that class decides how loading,
   * content, empty and error states replace one another in the queue.
   */
  public final class ShowLoadingCommand extends ViewCommand<AllPromoView> {
    ShowLoadingCommand() {
      super("showLoading", SingleStateStrategy2.class);
    }

    @Override
    public final void apply(final AllPromoView view) {
      view.showLoading();
    }
  }

  public final class ShowContentCommand extends ViewCommand<AllPromoView> {
    /**
     * Held on the command so a replay passes the same model object the presenter supplied.
     */
    public final AllPromoViewModel content;

    ShowContentCommand(
      final AllPromoViewModel content) {
      super("showContent", SingleStateStrategy2.class);
      this.content = content;
    }

    @Override
    public final void apply(final AllPromoView view) {
      view.showContent(content);
    }
  }

  public final class ShowEmptyCommand extends ViewCommand<AllPromoView> {
    ShowEmptyCommand() {
      super("showEmpty", SingleStateStrategy2.class);
    }

    @Override
    public final void apply(final AllPromoView view) {
      view.showEmpty();
    }
  }

  public final class ShowErrorCommand extends ViewCommand<AllPromoView> {
    /**
     * Accepts any Object and hands it unchanged to showError.
     */
    public final Object error;

    ShowErrorCommand(
      final Object error) {
      super("showError", SingleStateStrategy2.class);
      this.error = error;
    }

    @Override
    public final void apply(final AllPromoView view) {
      view.showError(error);
    }
  }

  /**
   * Uses SkipStrategy, so content sent this way is never replayed to views that attach later.
   */
  public final class NotifyContentCommand extends ViewCommand<AllPromoView> {
    public final AllPromoViewModel content;

    NotifyContentCommand(
      final AllPromoViewModel content) {
      super("notifyContent", SkipStrategy.class);
      this.content = content;
    }

    @Override
    public final void apply(final AllPromoView view) {
      view.notifyContent(content);
    }
  }

  /**
   * Also uses SkipStrategy, so the error notice reaches only the views attached at that moment.
   */
  public final class NotifyErrorCommand extends ViewCommand<AllPromoView> {
    public final Object error;

    NotifyErrorCommand(
      final Object error) {
      super("notifyError", SkipStrategy.class);
      this.error = error;
    }

    @Override
    public final void apply(final AllPromoView view) {
      view.notifyError(error);
    }
  }

}
