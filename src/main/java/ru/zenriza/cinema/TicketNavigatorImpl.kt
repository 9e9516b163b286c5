/*
 * Opens ticket-related screens: it switches FrontActivity tabs by key, launches the payment
 * activity on its "subsale" screen for a result, and builds an intent for the feedback activity.
 * Both activity targets are named by class string, and only createTicketIntent checks that its
 * target resolves.
 */
package ru.zenriza.cinema

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import java.io.Serializable
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.front.presentation.FrontActivity
import ru.zenriza.cinema.ticket.TicketNavigator

class TicketNavigatorImpl : TicketNavigator {

    /**
     * The activity is cast to FrontActivity, so any other activity type throws ClassCastException.
     */
    override fun openTicket(activity: Activity, key: String) {
        (activity as FrontActivity).selectTab(key)
    }

    override fun showTicketDialog(
        fragment: Fragment,
        cinemaId: Int,
        saleId: String,
        saleToken: String,
        hallSale: Boolean,
        requestCode: Int,
        analyticsScreenInfo: AnalyticsScreenInfo
    ) {

            val intent = Intent()
            intent.component = ComponentName(fragment.context!!, "ru.zenriza.cinema.Payment")

            intent.putExtra("sale_id", saleId)
            intent.putExtra("cinema_id", cinemaId)
            intent.putExtra("sale_token", saleToken)
            // The cast selects the Serializable overload of putExtra, so hallSale is stored as a
            // boxed Boolean instead of through the boolean overload.
            intent.putExtra("hall_sale", hallSale as Serializable)
            intent.putExtra("SELECTED_SCREEN", "subsale")
            intent.putExtra("analytics_screen_info", analyticsScreenInfo)
            fragment.startActivityForResult(intent, requestCode)
    }

    override fun createTicketIntent(
        context: Context,
        saleId: String,
        saleToken: String,
        fromScreen: ScreenEventTracker.Screen
    ) = Intent().also {
        it.component = ComponentName(context, "ru.zenriza.cinema.payment.presentation.FeedbackActivity")

        it.putExtra("sale_id", saleId)
        it.putExtra("sale_token", saleToken)
        it.putExtra("analytics_screen_info", AnalyticsScreenInfo(fromScreen))
    }.takeIf {
        it.resolveActivityInfo(context.packageManager, it.flags) != null
    }
}
