/*
 * Supplies Moxy with the view state for the goods presenter; that view state records view commands
 * and replays them to any view that attaches later.
 */
package ru.zenriza.cinema.store.goods.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Returns a fresh GoodsViewState on every call.
 */
open class `GoodsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return GoodsViewState()
    }
}
