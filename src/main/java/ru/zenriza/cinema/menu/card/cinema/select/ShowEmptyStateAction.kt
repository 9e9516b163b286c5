/*
 * Error callback for card creation: it ignores the throwable and shows the empty state.
 */
package ru.zenriza.cinema.menu.card.cinema.select

import rx.functions.Action1

class ShowEmptyStateAction(private val presenter: CardCinemaSelectPresenter): Action1<Throwable> {
    override fun call(t: Throwable?) {
        presenter.viewState.showEmptyState()
    }
}
