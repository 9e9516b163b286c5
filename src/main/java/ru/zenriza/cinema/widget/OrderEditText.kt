/*
 * A vertical row that inflates a layout holding a hint, an input field and an error text, and
 * exposes them as string properties that look the children up by id on every access. The init
 * block inflates first, because the attribute values are applied through those same setters. It
 * then styles the row and makes a tap on it reveal a hidden input.
 */
package ru.zenriza.cinema.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.core.util.makeVisible
import ru.zenriza.cinema.core.util.setImeVisibility
import ru.zenriza.cinema.core.util.setVisibleOrGone
import ru.zenriza.cinema.ui.R

class OrderEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), ResourcesProvider {

    init {
        View.inflate(context, R.layout.order_edit_text, this)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.OrderEditText)
        // The error is set only when the attribute is present, while the hint is always set, to an
        // empty string when the attribute is missing.
        typedArray.getString(R.styleable.OrderEditText_errorTextValue)?.let { errorText = it }
        typedArray.getString(R.styleable.OrderEditText_hintTextValue).orEmpty().let { hintText = it }
        typedArray.recycle()
        minimumHeight = dpToPx(60)
        setBackgroundResource(R.drawable.background_grouped_underline)
        setPadding(0, dpToPx(8), 0, dpToPx(8))
        orientation = VERTICAL
        setOnClickListener {
            // Acts only while the input is gone; once the input is shown, tapping the row does
            // nothing more here.
            if (findViewById<EditText>(R.id.order_edit_text_value).isGone) {
                findViewById<EditText>(R.id.order_edit_text_value).makeVisible()
                findViewById<EditText>(R.id.order_edit_text_value).requestFocus()
                setImeVisibility(findViewById<EditText>(R.id.order_edit_text_value), true)
            }
        }
    }

    val inputField get() = findViewById<EditText>(R.id.order_edit_text_value)

    var text
        get() = findViewById<EditText>(R.id.order_edit_text_value).text.toString()
        set(value) { findViewById<EditText>(R.id.order_edit_text_value).setText(value) }

    var hintText
        get() = findViewById<TextView>(R.id.order_edit_text_hint).text.toString()
        set(value) { findViewById<TextView>(R.id.order_edit_text_hint).text = value }

    var errorText
        get() = findViewById<TextView>(R.id.order_edit_text_error).text.toString()
        set(value) {
            findViewById<TextView>(R.id.order_edit_text_error).text = value
            // Any error assignment, including an empty one, reveals the input, while the error
            // line shows only for non-empty text and is gone otherwise.
            findViewById<EditText>(R.id.order_edit_text_value).makeVisible()
            findViewById<TextView>(R.id.order_edit_text_error).setVisibleOrGone(value.isNotEmpty())
        }
}
