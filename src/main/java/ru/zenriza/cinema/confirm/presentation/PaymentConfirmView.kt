/*
 * Moxy view showing sale info content. Its payment navigation command runs once and is not
 * replayed to a reattached view.
 */
package ru.zenriza.cinema.confirm.presentation

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.zenriza.cinema.core.model.entity.AnalyticsPayInfo
import ru.zenriza.cinema.f.mvp.ContentStateView

interface PaymentConfirmView : ContentStateView<SaleInfoViewModel> {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun navigateToPayment(payInfo: AnalyticsPayInfo, paymentToken: String?, promoCode: String?, userEmail: String)
}
