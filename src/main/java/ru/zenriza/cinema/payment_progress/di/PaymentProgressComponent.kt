/*
 * Dependency graph entry point that hands out the payment-progress presenter.
 */
package ru.zenriza.cinema.payment_progress.di

import ru.zenriza.cinema.payment_progress.presentation.PaymentProgressPresenter

interface PaymentProgressComponent {

  fun getPresenter(): PaymentProgressPresenter

}
