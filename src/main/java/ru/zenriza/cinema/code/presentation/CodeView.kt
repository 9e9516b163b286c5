/*
 * View contract for the code-entry screen: the presenter drives phone display, resend timers, code
 * content, progress, loading and error states through these calls.
 */
package ru.zenriza.cinema.code.presentation

import moxy.MvpView

interface CodeView : MvpView {

    fun showData(data: Any?)

    fun showCodeInput()

    fun showPhone(phone: String)

    fun showPhoneWithTimer(phone: String, millisUntilFinish: Long)

    fun showContentUpdate(content: CodeContentViewModel)

    fun showResendTimer(millis: Long)

    fun showContent(content: CodeContentViewModel)

    fun showProgress()

    fun showInitialLoading()

    fun showError(description: String)
}
