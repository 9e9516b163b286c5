/*
 * Inflates a payment summary card on a background color taken from a theme attribute. Its continue
 * button, disclaimer text and Google Pay view are reached only through updater lambdas run against
 * each child.
 */
package ru.zenriza.cinema.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.getAttrColor
import ru.zenriza.cinema.payment.R
import ru.zenriza.cinema.widget.MaterialButton

class PaymentSummaryCardView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet), ResourcesProvider {
  init {
    inflate(context, R.layout.common_payment_summary, this)
    setBackgroundColor(
        context.getAttrColor(R.attr.okui_background_grouped_secondary))
  }

  /**
   * The updater runs with the child as receiver, e.g. updateContinueButton { isEnabled = false };
   * the child is looked up again on each call.
   */
  fun updateContinueButton(updater: Button.() -> Unit) {
    updater.invoke(
        findViewById<MaterialButton>(R.id.common_payment_summary_continue))
  }

  fun updateDisclaimer(updater: TextView.() -> Unit) {
    updater.invoke(findViewById(R.id.common_payment_summary_disclaimer))
  }

  fun updateGooglePayButton(updater: View.() -> Unit) {
    updater.invoke(findViewById(R.id.common_payment_summary_google_pay))
  }
}
