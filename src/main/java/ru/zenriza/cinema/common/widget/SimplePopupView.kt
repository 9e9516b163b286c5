package ru.zenriza.cinema.common.widget

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.payment.R

/**
 * Built from code only: without an AttributeSet constructor it cannot be inflated from XML.
 */
class SimplePopupView(
    context: Context,
    iconRes: Int,
    labelText: String,
    onDismiss: () -> Unit
) : FrameLayout(context, null, 0), ResourcesProvider {
  init {
    inflate(context, R.layout.common_popup_simple, this)
    findViewById<ImageView>(R.id.common_popup_simple_logo).setImageResource(iconRes)
    findViewById<TextView>(R.id.common_popup_simple_label).text = labelText
    // This view never detaches itself. Any removal belongs to onDismiss.
    findViewById<ImageButton>(R.id.common_popup_simple_close).setOnClickListener {
      onDismiss.invoke()
    }
  }
}
