/*
 * Shows a text input with an optional start icon and hint, plus an error line under it, in one
 * vertical layout inflated from a layout resource. The start icon, hint and fallback error text
 * come from the view's XML attributes. Callers read and write the field's text through getText and
 * setText, or take the EditText itself. Errors can be shown either as plain text through
 * setErrorText or, through showError, as an error state that also changes the input background.
 */
package ru.zenriza.cinema.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.rich_edit_text.view.*
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.getDrawableSafe
import ru.zenriza.cinema.core.util.makeVisible
import ru.zenriza.cinema.core.util.setVisibleOrGone
import ru.zenriza.cinema.ui.R

class RichEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        LinearLayout(context, attrs),
        ResourcesProvider {

    lateinit var startIcon: Drawable
    lateinit var confirmIcon: Drawable
    var baseErrorText: String? = null

    init {
        View.inflate(context, R.layout.rich_edit_text, this)
        confirmIcon = resources.getDrawableSafe(R.drawable.ic_checkmark_green_bold, null)

        // The typed array must be recycled only after every attribute has been read, which is why
        // recycle comes last in this block; a missing startIcon attribute yields the resource id
        // -1.
        context.obtainStyledAttributes(attrs, R.styleable.RichEditText).apply {
            val startIconRes = getResourceId(R.styleable.RichEditText_startIcon, -1)
            baseErrorText = getString(R.styleable.RichEditText_errorText)
            val hintText = getString(R.styleable.RichEditText_hintText) ?: ""
            // "resources" here are the typed array's resources
            startIcon = resources.getDrawableSafe(startIconRes, null)
            rich_edit_text_value.setCompoundDrawablesWithIntrinsicBounds(startIcon, null, null, null)
            rich_edit_text_value.hint = hintText
            recycle()
        }
        orientation = VERTICAL
    }

    fun getText(): String = rich_edit_text_value.text.toString()
    fun setText(value: String) {
            rich_edit_text_value.setText(value)
        }

    fun getInputField(): EditText = rich_edit_text_value

    /**
     * An empty text hides the error line.
     */
    fun setErrorText(text: String) {
        // Only the error line is changed here; the input background and icon stay as they are,
        // unlike in showError.
        rich_edit_text_error.text = text
        rich_edit_text_error.setVisibleOrGone(text.isNotEmpty())
    }

    /**
     * A null text falls back to baseErrorText; if both are null the error line keeps its current
     * text and visibility, but the error background is still applied and the start icon is set
     * again.
     */
    fun showError(text: String?) {
        val errorMessage = text ?: baseErrorText
        errorMessage?.let {
            rich_edit_text_error.text = it
            rich_edit_text_error.makeVisible()
        }
        rich_edit_text_value.setCompoundDrawablesWithIntrinsicBounds(startIcon, null, null, null)
        rich_edit_text_value.background = resources.getDrawableSafe(R.drawable.input_background_error, null)
    }

}
