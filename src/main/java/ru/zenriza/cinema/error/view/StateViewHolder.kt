package ru.zenriza.cinema.error.view

import ru.zenriza.cinema.widget.state.StateView

/**
 * Interface for classes that can return their own [StateView] assigned to them
 */
interface StateViewHolder {
  /**
   * ErrorView reads this to check whether an error is already displayed.
   */
  fun stateView(): StateView
}
