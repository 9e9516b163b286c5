/*
 * Shows a full-screen sequence of alerts one at a time, each with a title, an HTML description
 * that scrolls in its own text view, and a next button. Assigning alerts shows the first one and
 * installs a click handler that steps through the list and hides the overlay after the last.
 */
package ru.zenriza.cinema.widget

import android.content.Context
import android.text.Spanned
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import ru.zenriza.cinema.core.util.makeGone
import ru.zenriza.cinema.ui.R

class OverlayWarningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var alertIndex = 0

    var alerts: List<Alert> = emptyList()
        set(value) {
            // The list must not be empty, since the first alert is read directly, and each
            // assignment restarts at index 0.
            field = value
            alertIndex = 0
            findViewById<TextView>(R.id.overlay_warning_title).text = value[0].title
            findViewById<TextView>(R.id.overlay_warning_description).text = parseHtml(value[0].description + "\n\n")
            findViewById<MaterialButton>(R.id.overlay_warning_next_button).setOnClickListener {
                // With two alerts, the first tap moves to index 1 and shows the second alert, and
                // the second tap reaches 2, equal to size, and hides the view.
                alertIndex++
                if (alertIndex < alerts.size) {
                    findViewById<TextView>(R.id.overlay_warning_title).text = alerts[alertIndex].title
                    findViewById<TextView>(R.id.overlay_warning_description).text = parseHtml(alerts[alertIndex].description + "\n\n")
                } else {
                    makeGone()
                }
            }
        }

    init {
        View.inflate(context, R.layout.overlay_warning, this)
        setBackgroundResource(R.color.background_secondary)
        findViewById<TextView>(R.id.overlay_warning_description).movementMethod = ScrollingMovementMethod()
        // Перехватывает нажатия, чтобы они не проходили к вью под оверлеем
        setOnClickListener { }
    }

    data class Alert(val title: String, val description: String) {
        override fun toString(): String = "Alert(title=$title, description=$description)"
    }

    companion object {
        /**
         * Descriptions pass through here, so tags in them become text spans rather than showing as
         * literal text.
         */
        private fun parseHtml(htmlString: String): Spanned {
            return HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }
}
