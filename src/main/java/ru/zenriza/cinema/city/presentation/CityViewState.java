/*
 * Moxy view state for the city selector. Each CitySelectorView call is wrapped in a ViewCommand,
 * handed to viewCommands, and then forwarded to every attached view, so views attached later can
 * have the stored commands replayed. Loading, content, empty and error commands use
 * SingleStateStrategy2, while navigation to a city uses AddToEndStrategy. Every method follows the
 * same order: beforeApply, then dispatch, then afterApply.
 */
package ru.zenriza.cinema.city.presentation;

import java.util.Iterator;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

import ru.zenriza.cinema.city.model.CitySelectorContentViewModel;
import ru.zenriza.cinema.f.mvp.SingleStateStrategy2;
import ru.zenriza.cinema.shared.model.entity.City;

public final class CityViewState extends MvpViewState<CitySelectorView> implements CitySelectorView {
  @Override
  public final void showContent(CitySelectorContentViewModel content) {
    CitySelectorContentViewModel citySelectorContentViewModel = (CitySelectorContentViewModel)content;
    ShowContentCommand showContentCommand = new ShowContentCommand(citySelectorContentViewModel);
    // beforeApply runs before the view check so the strategy records the command even when no view
    // is attached.
    this.viewCommands.beforeApply(showContentCommand);
    // With no view attached, the command stays stored for a later view and afterApply is skipped.
    if (hasNotView())
      return; 
    Iterator<CitySelectorView> iterator = this.views.iterator();
    while (iterator.hasNext())
      iterator.next().showContent(citySelectorContentViewModel); 
    this.viewCommands.afterApply(showContentCommand);
  }
  
  @Override
  public final void showCity(City city) {
    GoCommand goCommand = new GoCommand(city);
    this.viewCommands.beforeApply(goCommand);
    if (hasNotView())
      return; 
    Iterator<CitySelectorView> iterator = this.views.iterator();
    while (iterator.hasNext())
      iterator.next().showCity(city); 
    this.viewCommands.afterApply(goCommand);
  }
  
  @Override
  public final void showLoading() {
    ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
    this.viewCommands.beforeApply(showLoadingCommand);
    if (hasNotView())
      return; 
    Iterator<CitySelectorView> iterator = this.views.iterator();
    while (iterator.hasNext())
      iterator.next().showLoading(); 
    this.viewCommands.afterApply(showLoadingCommand);
  }
  
  @Override
  public final void showEmpty() {
    ShowEmptyCommand showEmptyCommand = new ShowEmptyCommand();
    this.viewCommands.beforeApply(showEmptyCommand);
    if (hasNotView())
      return; 
    Iterator<CitySelectorView> iterator = this.views.iterator();
    while (iterator.hasNext())
      iterator.next().showEmpty(); 
    this.viewCommands.afterApply(showEmptyCommand);
  }
  
  @Override
  public final void showError(Object error) {
    ShowErrorCommand showErrorCommand = new ShowErrorCommand(error);
    this.viewCommands.beforeApply(showErrorCommand);
    if (hasNotView())
      return; 
    Iterator<CitySelectorView> iterator = this.views.iterator();
    while (iterator.hasNext())
      iterator.next().showError(error); 
    this.viewCommands.afterApply(showErrorCommand);
  }
  
  /**
   * Replays navigation to a chosen city. Its tag is "go" rather than the method name showCity.
   */
  public final class GoCommand extends ViewCommand {
    public final City destination;
    
    GoCommand(City city) {
      super("go", AddToEndStrategy.class);
      this.destination = city;
    }
    
    @Override
    public final void apply(MvpView view) {
      ((CitySelectorView)view).showCity(this.destination);
    }
  }
  
  public final class ShowLoadingCommand extends ViewCommand {
    ShowLoadingCommand() {
      super("showLoading", SingleStateStrategy2.class);
    }
    
    @Override
    public final void apply(MvpView view) {
      ((CitySelectorView)view).showLoading();
    }
  }
  
  /**
   * Keeps the content model so a view attached later receives the same content object.
   */
  public final class ShowContentCommand extends ViewCommand {
    public final CitySelectorContentViewModel content;
    
    ShowContentCommand(CitySelectorContentViewModel content) {
      super("showContent", SingleStateStrategy2.class);
      this.content = content;
    }
    
    @Override
    public final void apply(MvpView view) {
      ((CitySelectorView)view).showContent(this.content);
    }
  }
  
  public final class ShowEmptyCommand extends ViewCommand {
    ShowEmptyCommand() {
      super("showEmpty", SingleStateStrategy2.class);
    }
    
    @Override
    public final void apply(MvpView view) {
      ((CitySelectorView)view).showEmpty();
    }
  }
  
  /**
   * The error is kept as a plain Object and passed back unchanged, so the view decides how to
   * render it.
   */
  public final class ShowErrorCommand extends ViewCommand {
    public final Object error;
    
    ShowErrorCommand(Object error) {
      super("showError", SingleStateStrategy2.class);
      this.error = error;
    }
    
    @Override
    public final void apply(MvpView view) {
      ((CitySelectorView)view).showError(this.error);
    }
  }
}
