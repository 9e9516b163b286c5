/*
 * Function object that maps any input, including null, to the choose-seance action string
 * resource.
 */
package ru.zenriza.cinema.ticket.presentation

import ru.zenriza.cinema.error.presentation.ui.R

internal object ChooseSeanceTitleProvider : (Any?) -> Int {
  override fun invoke(p1: Any?): Int {
    return R.string.error_action_choose_seance
  }
}
