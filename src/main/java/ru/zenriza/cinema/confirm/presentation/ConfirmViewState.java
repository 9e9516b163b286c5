/*
 * Sits between the confirm presenter and any attached PaymentConfirmView, recording each view call
 * as a command object before forwarding it. Each method wraps its arguments in a ViewCommand, lets
 * the command queue apply that command's strategy via beforeApply, calls every attached view, then
 * calls afterApply. When no view is attached, the method returns right after beforeApply, leaving
 * the queue to decide what a view attaching later receives. The command classes keep the arguments
 * so the queue can replay the call through apply().
 */
package ru.zenriza.cinema.confirm.presentation;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ru.zenriza.cinema.core.model.entity.AnalyticsPayInfo;
import ru.zenriza.cinema.f.mvp.SingleStateStrategy2;

public final class ConfirmViewState extends MvpViewState<PaymentConfirmView> implements PaymentConfirmView {
  @Override
  public final void navigateToPayment(AnalyticsPayInfo analyticsPayInfo, String orderNumber,
      String screeningId, String promo) {
    NavigateToPaymentCommand navigateToPaymentCommand = new NavigateToPaymentCommand(analyticsPayInfo, orderNumber, screeningId, promo);
    // Runs before the hasNotView check so the command is recorded even with no view attached;
    // under Moxy's OneExecutionStateStrategy it then stays queued until a view receives it.
    this.viewCommands.beforeApply(navigateToPaymentCommand);

    if (this.hasNotView()) return;

    for (PaymentConfirmView view : this.views) {
      view.navigateToPayment(analyticsPayInfo, orderNumber, screeningId, promo);
    }

    // Reached only after the attached views got the call; for this one-shot command afterApply
    // lets the strategy drop it, so a view attaching later does not navigate again.
    this.viewCommands.afterApply(navigateToPaymentCommand);
  }

  @Override
  public final void showContent(SaleInfoViewModel viewModel) {
    ShowContentCommand showContentCommand = new ShowContentCommand(viewModel);
    this.viewCommands.beforeApply(showContentCommand);

    if (this.hasNotView()) return;

    for (PaymentConfirmView view : this.views) {
      view.showContent(viewModel);
    }

    this.viewCommands.afterApply(showContentCommand);
  }

  @Override
  public final void showLoading() {
    ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
    this.viewCommands.beforeApply(showLoadingCommand);

    if (this.hasNotView()) return;

    for (PaymentConfirmView view : this.views) {
      view.showLoading();
    }

    this.viewCommands.afterApply(showLoadingCommand);
  }

  @Override
  public final void showEmpty() {
    ShowEmptyCommand showEmptyCommand = new ShowEmptyCommand();
    this.viewCommands.beforeApply(showEmptyCommand);

    if (this.hasNotView()) return;

    for (PaymentConfirmView view : this.views) {
      view.showEmpty();
    }

    this.viewCommands.afterApply(showEmptyCommand);
  }

  @Override
  public final void showError(Object error) {
    ShowErrorCommand showErrorCommand = new ShowErrorCommand(error);
    this.viewCommands.beforeApply(showErrorCommand);

    if (this.hasNotView()) return;

    for (PaymentConfirmView view : this.views) {
      view.showError(error);
    }

    this.viewCommands.afterApply(showErrorCommand);
  }

  /**
   * Keeps the navigation arguments as public final fields so a replay repeats the exact call; the
   * name string passed to super identifies the command to the queue.
   */
  public final class NavigateToPaymentCommand extends ViewCommand<PaymentConfirmView> {
    public final AnalyticsPayInfo analyticsPayInfo;

    public final String orderNumber;

    public final String screeningId;

    public final String promo;

    NavigateToPaymentCommand(AnalyticsPayInfo analyticsPayInfo, String orderNumber,
        String screeningId, String promo) {
      // The only command using OneExecutionStateStrategy; the four display commands below all pass
      // SingleStateStrategy2.
      super("navigateToPayment", OneExecutionStateStrategy.class);
      this.analyticsPayInfo = analyticsPayInfo;
      this.orderNumber = orderNumber;
      this.screeningId = screeningId;
      this.promo = promo;
    }

    @Override
    public final void apply(PaymentConfirmView mvpView) {
      mvpView.navigateToPayment(analyticsPayInfo, orderNumber, screeningId, promo);
    }
  }

  public final class ShowContentCommand extends ViewCommand<PaymentConfirmView> {
    /**
     * Stores the view model by reference, so a replay shows that object as it is at replay time,
     * not a copy taken here.
     */
    public final SaleInfoViewModel viewModel;

    ShowContentCommand(SaleInfoViewModel viewModel) {
      super("showContent", SingleStateStrategy2.class);
      this.viewModel = viewModel;
    }

    @Override
    public final void apply(PaymentConfirmView mvpView) {
      mvpView.showContent(viewModel);
    }
  }

  public final class ShowLoadingCommand extends ViewCommand<PaymentConfirmView> {
    ShowLoadingCommand() {
      super("showLoading", SingleStateStrategy2.class);
    }

    @Override
    public final void apply(PaymentConfirmView mvpView) {
      mvpView.showLoading();
    }
  }

  public final class ShowEmptyCommand extends ViewCommand<PaymentConfirmView> {
    ShowEmptyCommand() {
      super("showEmpty", SingleStateStrategy2.class);
    }

    @Override
    public final void apply(PaymentConfirmView mvpView) {
      mvpView.showEmpty();
    }
  }

  public final class ShowErrorCommand extends ViewCommand<PaymentConfirmView> {
    /**
     * Kept as a plain Object and passed on unchanged, leaving the view to decide how to render it.
     */
    public final Object error;

    ShowErrorCommand(Object error) {
      super("showError", SingleStateStrategy2.class);
      this.error = error;
    }

    @Override
    public final void apply(PaymentConfirmView mvpView) {
      mvpView.showError(error);
    }
  }
}
