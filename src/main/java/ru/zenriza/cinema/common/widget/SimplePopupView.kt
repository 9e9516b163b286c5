/*
 * Builds a code-created popup showing a logo and a text label with a close button; textRes holds
 * the text itself, not a resource id, and is assigned directly.
 */
package ru.zenriza.cinema.common.widget

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.payment.R

class SimplePopupView(
    context: Context,
    logoResId: Int,
    textRes: String,
    onClose: () -> Unit
) : FrameLayout(context, null, 0), ResourcesProvider {
  init {
    inflate(context, R.layout.common_popup_simple, this)
    // logoResId must be a drawable resource id for setImageResource.
    findViewById<ImageView>(R.id.common_popup_simple_logo).setImageResource(logoResId)
    findViewById<TextView>(R.id.common_popup_simple_label).text = textRes
    // This view never detaches itself. Any removal belongs to onClose.
    findViewById<ImageButton>(R.id.common_popup_simple_close).setOnClickListener {
      onClose.invoke()
    }
  }
}
