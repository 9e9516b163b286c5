/*
 * Declares the hooks that supply dependencies to the payment fragment and to its presenter.
 */
package ru.zenriza.cinema.payment.di

import ru.zenriza.cinema.payment.presentation.PaymentFragment
import ru.zenriza.cinema.payment.presentation.PaymentPresenter

interface PaymentInjector {
    fun inject(fragment: PaymentFragment)
    fun inject(presenter: PaymentPresenter)
}
