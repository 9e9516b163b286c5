/*
 * Supplies Moxy with a new PromoViewState instance whenever the presenter's view state is
 * requested.
 */
package ru.zenriza.cinema.repertory.presentation.promo

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `AllPromoPresenter$$ViewStateProvider` : ViewStateProvider() {

  override fun getViewState(): MvpViewState<out MvpView> =
    PromoViewState()
}
