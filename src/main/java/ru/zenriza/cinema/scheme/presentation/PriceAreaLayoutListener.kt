/*
 * Runs after a layout pass of the scheme table. It unregisters itself, builds seat drawables sized
 * from the scheme layout's current scaling, creates one drawable set per mapped price colour,
 * passes them with the seats and the background index to drawTables, and then zooms to the scheme.
 */
package ru.zenriza.cinema.scheme.presentation

import android.graphics.drawable.GradientDrawable
import android.view.ViewTreeObserver
import android.widget.AbsoluteLayout
import kotlin.math.roundToInt
import ru.zenriza.cinema.payment.R

internal class PriceAreaLayoutListener(
    private val fragment: SchemeFragment,
    private val seats: List<SeatViewModel>,
    private val schemeLayout: SchemeLayout,
    private val index: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() = with(fragment) {
        val scheme = requireView().findViewById<AbsoluteLayout>(R.id.scheme_table)
        // Removing the listener first makes the work one-shot; otherwise every later layout pass
        // would rebuild the drawables, redraw the tables and zoom again.
        scheme.viewTreeObserver.removeOnGlobalLayoutListener(this@PriceAreaLayoutListener)
        // All the sizes below are scaled down by this one factor, so they must be read after the
        // layout's scaling is set.
        val scale = schemeLayout.scaling
        val resources = ResourceDrawableLambda(this@PriceAreaLayoutListener.fragment)
        val seatResources = ScaleLambda(scale)

        val disabledDrawableLambda = DisabledDrawableLambda(
            resources = resources,
            disabledAlpha = seatResources.scaleDown(12).roundToInt()
        )

        // The corner radius stays a float, while the badge sizes and the disabled alpha are
        // rounded to whole values.
        val seatRoundRadius = seatResources.scaleDown(12)
        val handicappedTicketDrawableSize = seatResources.scaleDown(8).roundToInt()
        val socialDistanceRightTicketDrawableSize = seatResources.scaleDown(12).roundToInt()

        val layerDrawableLambda = LayerDrawableLambda(resources)

        // Every price colour gets its own mutable set of seat drawables
        fun seatDrawables(): SeatDrawables =
            SeatDrawables(
                checked =
                resources
                    .loadDrawable(R.drawable.scheme_seat_checked)
                    .mutate(),
                normal =
                (
                    resources
                        .loadDrawable(R.drawable.scheme_seat_unchecked)
                        .mutate() as GradientDrawable
                    )
                    .apply { cornerRadius = seatRoundRadius },
                disabled = disabledDrawableLambda.createDisabledDrawable(),
                dynamicPricing = layerDrawableLambda.createLayerDrawable(
                    drawableId = R.drawable.scheme_seat_handicapped,
                    roundRadius = seatRoundRadius,
                    handicappedTicketDrawableSize = handicappedTicketDrawableSize
                ),
                socialDistanceLeft = layerDrawableLambda.createLayerDrawable(
                    drawableId = R.drawable.scheme_seat_social_distance_occupied,
                    roundRadius = seatRoundRadius,
                    handicappedTicketDrawableSize =
                    socialDistanceRightTicketDrawableSize
                )
            )

        // groupBy followed by mapValues calls seatDrawables once per distinct colour, so every
        // seat of one colour shares one set; a seat whose mapped colour is null throws here.
        val seatDrawablesMap = seats
            .groupBy { it.mappedColor!! }
            .mapValues { seatDrawables() }

        // The layout index is passed on as the background argument, and the disabled drawable
        // reference wraps the same lambda that built the per-colour disabled drawables.
        drawTables(
            schemeLayout = schemeLayout,
            background = index,
            cachedSeatDrawables = seatDrawablesMap,
            cachedDisabledDrawableReference = DisabledDrawableReferenceLambda(disabledDrawableLambda),
            seats = seats
        )

        // Zooming comes after drawing so that it works on tables that are already placed.
        zoomToScheme()
    }
}
