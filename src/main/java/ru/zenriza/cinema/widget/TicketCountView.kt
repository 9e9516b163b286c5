/*
 * A rounded, padded ConstraintLayout that shows a ticket count next to an arrow and hides itself
 * while the count is not positive. Setting onTicketClickListener installs the click handler, which
 * turns the arrow half a turn in alternating directions and then calls the new callback.
 */
package ru.zenriza.cinema.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.ui.R as AppR

class TicketCountView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs), ResourcesProvider {

    private var expanded = false

    // 1 or -1: sign of the next half-turn of the arrow
    private var direction = 1

    var ticketCount = 0
        set(value) {
            field = value

            // A count of zero or less hides the view. Setting isVisible to false makes it GONE, so
            // it takes no layout space.
            isVisible = if (value > 0) { true } else { false }

            findViewById<TextView>(AppR.id.ticket_count_view_count).text = value.toString()
        }

    var onTicketClickListener: () -> Unit = {}
        set(value) {
            field = value

            // Each assignment replaces the previous click handler, so only the latest callback
            // runs.
            setOnClickListener {

                // The first click turns the arrow by 180 and the next by -180, so the arrow
                // returns to where it started.
                val rotation = 180f * direction
                direction *= -1

                if (!expanded) {
                    findViewById<ImageView>(AppR.id.ticket_count_arrow)
                        .animate()
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator?) {
                                // The whole view is disabled while the arrow turns, so clicks
                                // during the animation are ignored.
                                isEnabled = false
                            }
                            override fun onAnimationRepeat(animation: Animator?) {}

                            override fun onAnimationEnd(animation: Animator?) {
                                isEnabled = true
                            }

                            override fun onAnimationCancel(animation: Animator?) {}
                        })
                        .rotationBy(rotation)
                        .start()
                }

                // The callback runs right away, not after the animation ends.
                value()
            }
        }

    init {
        View.inflate(context, AppR.layout.ticket_count_view, this)
        setBackgroundResource(AppR.drawable.background_round_rect_grouped_tertiary)

        setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8))
    }
}
