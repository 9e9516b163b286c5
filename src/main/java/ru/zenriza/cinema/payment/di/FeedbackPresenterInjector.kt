/*
 * Declares the hook that supplies a FeedbackPresenter with its dependencies.
 */
package ru.zenriza.cinema.payment.di

import ru.zenriza.cinema.payment.presentation.FeedbackPresenter

interface FeedbackPresenterInjector {
    fun inject(presenter: FeedbackPresenter)
}
