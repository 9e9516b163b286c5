/*
 * Hosts the payment pipeline's seat scheme and subsale screens and forwards Google Pay results to
 * a visible fragment that listens for them. onCreate sets the shared PipelineComponent,
 * createFragment turns a screen name plus intent extras into a fragment, and onActivityResult
 * routes request 200 results to a PaymentListener. createIntent packs the seance and release
 * states that createFragment later casts back.
 */
package ru.zenriza.cinema.payment.pipeline.presentation

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment

import com.google.android.gms.wallet.PaymentData

import ru.zenriza.cinema.common.googlepay.GooglePayRequests
import ru.zenriza.cinema.common.googlepay.PaymentListener
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.navigation.NavigationActivity
import ru.zenriza.cinema.payment.pipeline.di.DaggerPipelineComponent
import ru.zenriza.cinema.payment.pipeline.di.HasPipelineComponent
import ru.zenriza.cinema.payment.pipeline.di.PipelineComponent
import ru.zenriza.cinema.scheme.presentation.SchemeFragment
import ru.zenriza.cinema.shared.viewmodel.SeancePresenterModel
import ru.zenriza.cinema.subsale.presentation.SubsaleFragment

class PaymentPipelineActivity : NavigationActivity(), HasPipelineComponent {

    override lateinit var component: PipelineComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        // The component is assigned before super.onCreate so that anything the superclass's
        // onCreate triggers finds the lateinit set. The application must implement
        // HasScreenComponent, or the cast throws ClassCastException.
        component = DaggerPipelineComponent.builder()
            .setAppComponent((application as HasScreenComponent).settings)
            .build()
        super.onCreate(savedInstanceState)
    }

    /**
     * Any screen other than scheme or subsale, null included, throws IllegalStateException. Extras
     * are read through lambdas, so each branch reads only the ones it uses.
     */
    override fun createFragment(screen: String?, parameters: Intent): Fragment {
        val extrasGetter = { key: String -> parameters.getParcelableExtra<Parcelable>(key) }

        // In the scheme branch, these extras are cast to ReleaseSeanceState and SeanceState. A
        // Parcelable of another type throws ClassCastException, while an absent extra gives null.
        val viewLink = { extrasGetter("view_model") }

        val presenterLink = { extrasGetter("presenter_model") }

        // Null when the extra is absent, as with a banner's seat link.
        val analyticsInfoProvider: () -> AnalyticsScreenInfo? = {
            parameters.getParcelableExtra("analytics_screen_info")
        }

        // Screens opened by a deep link, or with release or seance ids, carry no parcelled models.
        // The scheme fragment then gets the seance of the seance_id extra.
        val isFromLink =
            parameters.hasExtra("release_id") ||
                parameters.hasExtra("seance_id") ||
                Intent.ACTION_VIEW == parameters.action

        return when (screen) {
            "scheme" -> {
                if (isFromLink) {
                    // The view state is always null here. Without a seance_id extra, as with a
                    // release_id-only or ACTION_VIEW intent, the presenter state is null too.
                    createSchemeFragment(parameters.getStringExtra("seance_id")?.let { SeanceState(SeancePresenterModel(it)) }, null, analyticsInfoProvider())
                } else {
                    createSchemeFragment(
                        presenterLink() as SeanceState?,
                        viewLink() as ReleaseSeanceState?,
                        analyticsInfoProvider()
                    )
                }
            }

            "subsale" -> {
                // cinema_id falls back to 0 when absent, while a missing sale_id or sale_token
                // makes !! throw NullPointerException.
                val cinemaId = parameters.getIntExtra("cinema_id", 0)
                val saleId = parameters.getStringExtra("sale_id")!!
                val saleToken = parameters.getStringExtra("sale_token")!!
                val hallSale = parameters.getBooleanExtra("hall_sale", false)
                val analyticsScreenInfo = analyticsInfoProvider()
                // The values go into fragment arguments, which the fragment keeps when it is
                // recreated.
                SubsaleFragment().apply {
                    arguments = Bundle().apply {
                        putInt("cinema_id", cinemaId)
                        putString("sale_id", saleId)
                        putString("sale_token", saleToken)
                        putBoolean("hall_sale", hallSale)
                        putParcelable("analytics_screen_info", analyticsScreenInfo)
                    }
                }
            }

            else -> throw IllegalStateException()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request 200 is handled, and its data is read as Google Pay PaymentData; other codes
        // stop after the superclass.
        if (requestCode != 200) {
            return
        }

        // The first visible fragment implementing PaymentListener gets the result; if there is
        // none, the result is dropped.
        val fragment = supportFragmentManager.fragments
            .find { it != null && it.isVisible && it is PaymentListener }

        val listener = fragment as? PaymentListener

        if (listener == null) {
            return
        }

        // RESULT_OK with data that parses calls onPaymentSuccess. RESULT_OK with missing or
        // unparseable data, and any code other than RESULT_CANCELED, falls through to onCancelled.
        // RESULT_CANCELED returns without calling the listener.
        when (resultCode) {
            Activity.RESULT_OK -> {
                val paymentData = data?.let { PaymentData.getFromIntent(it) }?.let(GooglePayRequests::parsePaymentData)

                if (paymentData != null) {
                    listener.onPaymentSuccess(paymentData)
                    return
                }
            }

            Activity.RESULT_CANCELED -> return

            else -> Unit
        }

        listener.onCancelled()
    }

    companion object {
        fun createIntent(
            context: Context?,
            presenterLink: SeanceState,
            viewLink: ReleaseSeanceState,
            analyticsScreenInfo: AnalyticsScreenInfo
        ) = Intent().also {
            // The target class is named by a string; a null context leaves the component unset.
            it.component = context?.let { c -> ComponentName(c, "ru.zenriza.cinema.Payment") }
            it.putExtra("presenter_model", presenterLink)
            it.putExtra("view_model", viewLink)
            it.putExtra("SELECTED_SCREEN", "scheme")
            it.putExtra("analytics_screen_info", analyticsScreenInfo)
        }

        /**
         * newInstance takes the view state before the presenter state, the reverse of this
         * method's parameter order.
         */
        private fun createSchemeFragment(
            presenterLink: SeanceState?,
            viewLink: ReleaseSeanceState?,
            analyticsScreenInfo: AnalyticsScreenInfo?
        ) = SchemeFragment.newInstance(viewLink, presenterLink, analyticsScreenInfo)
    }
}
