/*
 * Shows the platform date picker dialog, seeded from year, month and day arguments, with dates
 * after the current moment disabled. Outside this class months are 1-based; they are turned into
 * the 0-based month the platform dialog expects and converted back when a date is chosen. The
 * chosen date and any cancellation go to the parent fragment when it implements the matching
 * listener, and are dropped otherwise.
 */
package ru.zenriza.cinema.profile.setting.presentation

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import org.threeten.bp.LocalDate

class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    /**
     * Needs the arguments from newInstance and an attached activity, or the !! operators throw; a
     * stored month of 3 opens the picker on index 2, which is March.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return DatePickerDialog(
            activity!!,
            this,
            arguments!!.getInt(KEY_YEAR),
            arguments!!.getInt(KEY_MONTH) - 1,
            arguments!!.getInt(KEY_DAY)
        ).apply { datePicker.maxDate = System.currentTimeMillis() }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (parentFragment as? DialogInterface.OnCancelListener)?.onCancel(dialog)
    }

    /**
     * The picker reports months from 0, so adding 1 turns December's 11 into 12 before the parent
     * sees it.
     */
    override fun onDateSet(picker: DatePicker?, year: Int, month: Int, day: Int) {
        (parentFragment as? DatePickerDialog.OnDateSetListener)?.onDateSet(picker, year, month + 1, day)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val KEY_YEAR = "year"
        private const val KEY_MONTH = "month"
        private const val KEY_DAY = "dayOfMonth"

        /**
         * Takes day, month, year, the reverse of the dialog's order, and month is 1-based.
         */
        fun newInstance(dayOfMonth: Int, month: Int, year: Int) = DatePickerFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_DAY, dayOfMonth)
                putInt(KEY_MONTH, month)
                putInt(KEY_YEAR, year)
            }
        }
    }

    private object NowProvider : () -> LocalDate {
        override fun invoke(): LocalDate = LocalDate.now()
    }
}
