/*
 * Success callback for card creation: when the picker was opened from the menu it reports the
 * added card to analytics, then it always asks the view to navigate back.
 */
package ru.zenriza.cinema.menu.card.cinema.select

import ru.zenriza.cinema.core.model.ScreenEventTracker
import rx.functions.Action1

class BackClickAction(private val presenter: CardCinemaSelectPresenter) : Action1<Any> {
    override fun call(arg: Any) {
        when (presenter.selectPresenterModel.fromScreen) {
            ScreenEventTracker.Screen.MENU -> {
                presenter.analytics.trackBonusCardAdded(screen = ScreenEventTracker.Screen.MENU)
            }
            else -> {
            }
        }
        presenter.viewState.navigateBack()
    }
}
