package ru.zenriza.cinema.ticket

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo

/**
 * Ticket screen entry points keyed by sale id; openTicket selects a Front tab by its key.
 */
interface TicketNavigator {
    fun createTicketIntent(
        context: Context,
        saleId: String,
        saleToken: String,
        fromScreen: ScreenEventTracker.Screen
    ): Intent?

    fun showTicketDialog(
        fragment: Fragment,
        cinemaId: Int,
        saleId: String,
        saleToken: String,
        hallSale: Boolean,
        requestCode: Int,
        analyticsScreenInfo: AnalyticsScreenInfo
    )

    fun openTicket(activity: Activity, key: String)
}
