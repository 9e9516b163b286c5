/*
 * Shows one cinema's title and location above a wrapping row of seance items. It inflates
 * cinema_schedule into itself as a vertical LinearLayout. bindSchedule fills in the texts and
 * rebuilds the seance items, and each item passes its SeanceMixedModel to the click callback.
 */
package ru.zenriza.cinema.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.shared.viewmodel.CinemaScheduleViewModel
import ru.zenriza.cinema.shared.viewmodel.SeanceMixedModel
import ru.zenriza.cinema.ui.R

class CinemaScheduleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs), ResourcesProvider {

    init {
        View.inflate(context, R.layout.cinema_schedule, this)
        orientation = LinearLayout.VERTICAL
    }

    /**
     * Can be called again with a new model: the seance container is cleared first, so the item
     * views are created anew rather than reused.
     */
    fun bindSchedule(
        viewModel: CinemaScheduleViewModel,
        onSeanceClick: (SeanceMixedModel) -> Unit,
    ) {
        with(findViewById<TextView>(R.id.cinema_schedule_title)) {
            text = viewModel.title
        }
        with(findViewById<TextView>(R.id.cinema_schedule_location)) {
            text = viewModel.subtitle
        }
        with(findViewById<FlexboxLayout>(R.id.cinema_schedule_seances)) {
            removeAllViews()
            viewModel.schedule.forEach { model ->
                val seanceItemView = SeanceItemView(context)
                // Each item gets its own viewModel plus the display settings shared by the whole
                // schedule.
                seanceItemView.bind(model.viewModel, viewModel.seanceDisplaySettings)
                seanceItemView.setOnClickListener {
                    onSeanceClick.invoke(model)
                }
                // Items wrap their content and get a 12dp right and 8dp bottom margin, which
                // spaces them along a line and between the lines Flexbox wraps. They have no left
                // or top margin, so the first column lines up with the container edge.
                addView(
                    seanceItemView,
                    FlexboxLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT,
                    ).apply { setMargins(0, 0, dpToPx(12), dpToPx(8)) }
                )
            }
        }
    }
}
