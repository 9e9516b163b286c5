/*
 * Moxy view state that sits between a presenter and its CardCinemaSelectView instances. Each view
 * method wraps its arguments in a ViewCommand, passes it to the command queue, then forwards the
 * call to every attached view. Queued commands are replayed to views that attach later, so the
 * screen state outlives view recreation. Each command's strategy class decides what stays queued:
 * the two card-creation commands use AddToEndStrategy, and the content, empty, error and loading
 * commands use SingleStateStrategy2.
 */
package ru.zenriza.cinema.menu.card.cinema.select;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

import ru.zenriza.cinema.f.mvp.SingleStateStrategy2;
import ru.zenriza.cinema.menu.card.CardCinemaGroup;

public final class CinemaSelectViewState extends MvpViewState<CardCinemaSelectView> implements CardCinemaSelectView {

  /**
   * Carries no data and replays showEmptyState; with AddToEndStrategy every call stays queued and
   * is replayed in order to a newly attached view.
   */
  public final class OnCardCreateErrorCommand extends ViewCommand<CardCinemaSelectView> {
    OnCardCreateErrorCommand() {
      super("onCardCreateError", AddToEndStrategy.class);
    }

    public void apply(CardCinemaSelectView cardCinemaSelectView) {
      cardCinemaSelectView.showEmptyState();
    }
  }

  public final class OnCardCreatedCommand extends ViewCommand<CardCinemaSelectView> {
    OnCardCreatedCommand() {
      super("onCardCreated", AddToEndStrategy.class);
    }

    public void apply(CardCinemaSelectView cardCinemaSelectView) {
      cardCinemaSelectView.navigateBack();
    }
  }


  public final class ShowContentCommand extends ViewCommand<CardCinemaSelectView> {

    /**
     * The list reference is stored as given, so a replay delivers that same list object, including
     * any later changes made to it.
     */
    public final List<? extends CardCinemaGroup> content;

    @Override
    public void apply(CardCinemaSelectView view) {
      view.showContent(content);
    }

    ShowContentCommand(List<? extends CardCinemaGroup> content) {
      super("showContent", SingleStateStrategy2.class);
      this.content = content;
    }
  }


  public final class ShowEmptyCommand extends ViewCommand<CardCinemaSelectView> {

    @Override
    public void apply(CardCinemaSelectView view) {
      view.showEmpty();
    }

    ShowEmptyCommand() {
      super("showEmpty", SingleStateStrategy2.class);
    }
  }


  public final class ShowErrorCommand extends ViewCommand<CardCinemaSelectView> {

    /**
     * Kept as an untyped Object and passed on unchanged; nothing here checks it for null.
     */
    public final Object error;

    @Override
    public void apply(CardCinemaSelectView view) {
      view.showError(error);
    }

    ShowErrorCommand(Object error) {
      super("showError", SingleStateStrategy2.class);
      this.error = error;
    }
  }


  public final class ShowLoadingCommand extends ViewCommand<CardCinemaSelectView> {

    @Override
    public void apply(CardCinemaSelectView view) {
      view.showLoading();
    }

    ShowLoadingCommand() {
      super("showLoading", SingleStateStrategy2.class);
    }
  }

  @Override
  public void showEmptyState() {
    OnCardCreateErrorCommand command = new OnCardCreateErrorCommand();
    // beforeApply runs first so the command is recorded under its strategy even when no view is
    // attached, which is how a later view still receives it.
    viewCommands.beforeApply(command);
    // With no view attached the method ends here and afterApply is skipped; the command waits in
    // the queue for the next view.
    if (this.hasNotView()) {
      return;
    }
    for (CardCinemaSelectView view : views) {
      view.showEmptyState();
    }
    // Runs only after the attached views received the call, so the strategy can adjust the queue
    // once the command was delivered.
    viewCommands.afterApply(command);
  }

  @Override
  public void navigateBack() {
    OnCardCreatedCommand command = new OnCardCreatedCommand();
    viewCommands.beforeApply(command);
    if (this.hasNotView()) {
      return;
    }
    for (CardCinemaSelectView view : views) {
      view.navigateBack();
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showContent(List<? extends CardCinemaGroup> content) {
    // Every method below follows the same order as showEmptyState: build the command, queue it,
    // return early without views, deliver, then call afterApply.
    ShowContentCommand command = new ShowContentCommand(content);
    viewCommands.beforeApply(command);
    if (this.hasNotView()) {
      return;
    }
    for (CardCinemaSelectView view : views) {
      view.showContent(content);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showEmpty() {
    ShowEmptyCommand command = new ShowEmptyCommand();
    viewCommands.beforeApply(command);
    if (this.hasNotView()) {
      return;
    }
    for (CardCinemaSelectView view : views) {
      view.showEmpty();
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showError(Object error) {
    ShowErrorCommand command = new ShowErrorCommand(error);
    viewCommands.beforeApply(command);
    if (this.hasNotView()) {
      return;
    }
    for (CardCinemaSelectView view : views) {
      view.showError(error);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showLoading() {
    ShowLoadingCommand command = new ShowLoadingCommand();
    viewCommands.beforeApply(command);
    if (this.hasNotView()) {
      return;
    }
    // Each attached view receives the call, so with several views the loading state shows on all
    // of them.
    for (CardCinemaSelectView view : views) {
      view.showLoading();
    }
    viewCommands.afterApply(command);
  }
}
