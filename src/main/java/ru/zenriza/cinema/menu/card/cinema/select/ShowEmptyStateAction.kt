package ru.zenriza.cinema.menu.card.cinema.select

import rx.functions.Action1

class ShowEmptyStateAction(private val presenter: CardCinemaSelectPresenter): Action1<Any> {
    /**
     * The argument is ignored, so any value, including null, shows the empty state.
     */
    override fun call(t: Any?) {
        presenter.viewState.showEmptyState()
    }
}
