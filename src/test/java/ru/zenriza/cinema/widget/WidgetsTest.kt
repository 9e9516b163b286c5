/*
 * Runs two Robolectric checks of the app's custom widgets under AppTheme. One builds Material's
 * own button and the app's MaterialButton from attribute sets, then looks inside the latter's
 * background for the per-corner radii. The other gives OverlayWarningView two alerts and clicks
 * its next button through them.
 */
package ru.zenriza.cinema.widget

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.zenriza.cinema.R

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val density = context.resources.displayMetrics.density

    @Test
    fun materialsButtonAndTheAppsButtonBothReadTheSharedStyleable() {
        val material = com.google.android.material.button.MaterialButton(
            context, Robolectric.buildAttributeSet().addAttribute(R.attr.cornerRadius, "6dp").build()
        )
        assertEquals((6 * density).toInt(), material.cornerRadius)

        val own = MaterialButton(
            context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonBackgroundColor, "#FF0000")
                .addAttribute(R.attr.allCornersRadius, "8dp")
                .addAttribute(R.attr.topLeftRadius, "2dp").build()
        )
        assertEquals(Color.RED, own.buttonBackgroundColor)
        // The fill is found by structure: layer 0 of the ripple, then state drawable 1 of its
        // state list. A change in how the button builds its background breaks these casts.
        val fill = ((own.background as RippleDrawable).getDrawable(0) as StateListDrawable)
            .getStateDrawable(1) as GradientDrawable
        val (a, b) = 2 * density to 8 * density
        // cornerRadii holds an x and a y radius for each corner: top-left first, then top-right,
        // bottom-right and bottom-left. topLeftRadius overrides only the first pair, so at density
        // 1.5 this is 3, 3, then 12 six times.
        assertArrayEquals(floatArrayOf(a, a, b, b, b, b, b, b), fill.cornerRadii, 0.01f)
    }

    @Test
    fun overlayShowsAlertsInTurnAndHidesAfterTheLast() {
        val overlay = OverlayWarningView(context)
        overlay.alerts = listOf(OverlayWarningView.Alert("First", "one"), OverlayWarningView.Alert("Second", "two"))
        val title = overlay.findViewById<TextView>(R.id.overlay_warning_title)
        val next = overlay.findViewById<View>(R.id.overlay_warning_next_button)
        assertEquals("First", title.text.toString())
        next.performClick()
        assertEquals("Second", title.text.toString())
        assertEquals(View.VISIBLE, overlay.visibility)
        next.performClick()
        // The second click passes the last alert, so the overlay goes away rather than staying
        // visible.
        assertEquals(View.GONE, overlay.visibility)
    }
}
