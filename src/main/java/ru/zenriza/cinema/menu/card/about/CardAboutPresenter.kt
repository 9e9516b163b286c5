/*
 * Moxy presenter for the card-about screen that reports ABOUT_CARD to its injected tracker on the
 * first view attach.
 */
package ru.zenriza.cinema.menu.card.about

import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter
import ru.zenriza.cinema.core.model.ScreenEventTracker

@InjectViewState
class CardAboutPresenter : MvpPresenter<CardAboutView>() {

    @Inject
    lateinit var analytics: ScreenEventTracker

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        analytics.trackScreen(ScreenEventTracker.Screen.ABOUT_CARD)
    }
}
