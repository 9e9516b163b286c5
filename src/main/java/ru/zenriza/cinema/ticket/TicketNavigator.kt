package ru.zenriza.cinema.ticket

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo

/**
 * Ticket screen entry points keyed by sale id. openTicket alone takes no sale token.
 */
interface TicketNavigator {
    fun createTicketIntent(
        context: Context,
        saleId: String,
        saleToken: String,
        screen: ScreenEventTracker.Screen
    ): Intent

    fun showTicketDialog(
        fragment: Fragment,
        requestCode: Int,
        saleId: String,
        saleToken: String,
        isShowReceiptSubtitle: Boolean,
        analyticsName: Int,
        analyticsScreenInfo: AnalyticsScreenInfo
    )

    fun openTicket(activity: Activity, saleId: String)
}
