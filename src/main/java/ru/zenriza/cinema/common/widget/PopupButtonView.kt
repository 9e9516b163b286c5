/*
 * Builds a dismissible popup with an icon, a label and an action button, all set once at
 * construction from the given arguments; it is made in code, since the constructor takes no
 * AttributeSet.
 */
package ru.zenriza.cinema.common.widget

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.payment.R
import ru.zenriza.cinema.widget.MaterialButton

class PopupButtonView(
    context: Context,
    iconRes: Int,
    labelText: String,
    onDismiss: () -> Unit,
    onAction: () -> Unit
) : FrameLayout(context), ResourcesProvider {
  init {
    inflate(context, R.layout.common_popup_button, this)
    findViewById<ImageView>(R.id.common_popup_button_logo).setImageResource(iconRes)
    findViewById<TextView>(R.id.common_popup_button_label).text = labelText
    findViewById<ImageButton>(R.id.common_popup_button_close).setOnClickListener {
      onDismiss.invoke()
    }
    findViewById<MaterialButton>(R.id.common_popup_button_action).setOnClickListener {
      // The action runs first, then onDismiss, so both buttons end in the same dismissal path.
      onAction.invoke()
      onDismiss.invoke()
    }
  }
}
