/*
 * Contract for showing a message with a title and text, handed the app router to use.
 */
package ru.zenriza.cinema.payment.presentation

import ru.zenriza.cinema.core.navigation.AppRouter

interface PaymentCallback {

    fun show(title: String, text: String, router: AppRouter)
}
