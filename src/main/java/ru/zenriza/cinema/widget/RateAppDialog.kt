/*
 * A DialogFragment that shows a rating bar inside a Material alert. Each button routes to one of
 * three callbacks that the host sets before showing the dialog, and the number of stars decides
 * which of the two rating callbacks runs.
 */
package ru.zenriza.cinema.widget

import android.app.Dialog
import android.os.Bundle
import android.widget.RatingBar
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.zenriza.cinema.ui.R as AppR

class RateAppDialog : DialogFragment() {

    /**
     * All three callbacks default to no-ops, so one that is never set silently does nothing.
     */
    internal var onRemindLaterListener: () -> Unit = {}

    var onHighRatingListener: () -> Unit = {}

    var onLowRatingListener: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = MaterialAlertDialogBuilder(activity!!)
        val dialogView = activity!!
            .layoutInflater.inflate(AppR.layout.rate_application_dialog, null)

        return builder
            .setView(dialogView)
            .setTitle(AppR.string.rate_app_dialog_title)
            .setNegativeButton(AppR.string.rate_app_dialog_remind_later) { _, _ ->
                onRemindLaterListener()
            }
            .setPositiveButton(AppR.string.rate_app_dialog_leave_feedback) { _, _ ->
                val ratingBar = dialogView.findViewById<RatingBar>(AppR.id.rating_app_bar)

                // more than three stars counts as a high rating
                if (ratingBar.rating > 3f) {
                    // For example, 3.5 stars lands here, while exactly 3 stars goes to the low
                    // branch.
                    onHighRatingListener()
                } else {
                    onLowRatingListener()
                }
            }.create()
    }
}
