/*
 * Bottom-sheet dialog where the user enters how many bonuses to spend, up to the count given to
 * newInstance. That count travels in the fragment arguments under "bonusCount" and sets both the
 * title and the upper limit. A text watcher checks each edit, turning the continue button and the
 * error text on or off. Pressing continue sends the parsed number to the parent fragment through
 * BonusCountCallback and dismisses the dialog. The soft keyboard is hidden on cancel, on continue
 * and when the view is destroyed.
 */
package ru.zenriza.cinema.confirm.presentation

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.confirm_card_change_bonus_count_dialog.*
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.contextStringFormat
import ru.zenriza.cinema.core.util.setImeVisibility
import ru.zenriza.cinema.payment.R
import ru.zenriza.cinema.widget.BaseBottomSheetFragment
import ru.zenriza.cinema.widget.TextWatcherAdapter

class BonusCountDialog : BaseBottomSheetFragment(), ResourcesProvider {

    /**
     * Without arguments the title shows 0.
     */
    override val title: String? get() =
        contextStringFormat(
            R.string.confirm_table_bonus_count_on_account,
            arguments?.getInt("bonusCount") ?: 0
        )

    companion object {
        fun newInstance(bonusCount: Int) = BonusCountDialog().apply {
            arguments = Bundle().apply { putInt("bonusCount", bonusCount) }
        }
    }

    override val peekHeight: Int get() = 3

    override fun createContent(inflater: LayoutInflater, bottomSheetContainer: ViewGroup) {
        inflater.inflate(
            R.layout.confirm_card_change_bonus_count_dialog,
            bottomSheetContainer,
            true
        )
    }

    override fun onCancel(dialog: DialogInterface) {
        setImeVisibility(card_bonus_count_value.getInputField(), false)
        super.onCancel(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments mean no upper limit here, even though the title then shows 0.
        val maxBonusCount = arguments?.getInt("bonusCount") ?: Int.MAX_VALUE

        card_bonus_count_value.getInputField().addTextChangedListener(object : TextWatcherAdapter {

            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                // Empty or non-numeric text parses to 0 and so fails the check below. For example,
                // with a limit of 500, "500" passes, while "0", "501" and "abc" do not.
                val newBonusCount = text.toIntOrNull() ?: 0

                val isNewBonusCountValid = 0 < newBonusCount && newBonusCount <= maxBonusCount

                confirm_card_change_bonus_count_dialog_continue.isEnabled = isNewBonusCountValid
                card_bonus_count_value.setErrorText(
                    if (isNewBonusCountValid) "" else contextString(
                        R.string.confirm_not_enough_bonus_error
                    )
                )
            }
        })

        confirm_card_change_bonus_count_dialog_continue.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setImeVisibility(card_bonus_count_value.getInputField(), false)
                // toInt throws on text that is not a number, and the watcher above enables this
                // button only when the text parses within 1..maxBonusCount. If the parent fragment
                // is not a BonusCountCallback, the count is dropped but the dialog still closes.
                val bonusCount = card_bonus_count_value.getText().toInt()
                (parentFragment as? BonusCountCallback)?.onBonusCountSelected(bonusCount)
                dismiss()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        setImeVisibility(card_bonus_count_value.getInputField(), false)
    }
}
