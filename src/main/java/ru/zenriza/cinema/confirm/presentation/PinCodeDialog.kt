/*
 * Bottom-sheet dialog that asks for a card PIN code and passes it to the parent fragment through
 * PinCodeCallback. A showError flag, stored in the arguments by newInstance, decides whether the
 * error text appears as soon as the view is created. The continue button is enabled only while the
 * field holds text. The soft keyboard is hidden on cancel, on continue and when the view is
 * destroyed.
 */
package ru.zenriza.cinema.confirm.presentation

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.confirm_card_pin_code_dialog.*
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.setImeVisibility
import ru.zenriza.cinema.payment.R
import ru.zenriza.cinema.widget.BaseBottomSheetFragment
import ru.zenriza.cinema.widget.TextWatcherAdapter

class PinCodeDialog : BaseBottomSheetFragment(), ResourcesProvider {

    override val title: String? get() = contextString(R.string.confirm_enter_card_pin_code)

    companion object {
        fun newInstance(showError: Boolean) = PinCodeDialog().apply {
            arguments = Bundle().apply { putBoolean("showError", showError) }
        }
    }

    override val peekHeight: Int get() = 3

    override fun createContent(inflater: LayoutInflater, bottomSheetContainer: ViewGroup) {
        inflater.inflate(
            R.layout.confirm_card_pin_code_dialog,
            bottomSheetContainer,
            true
        )
    }

    override fun onCancel(dialog: DialogInterface) {
        setImeVisibility(card_number_value.getInputField(), false)
        super.onCancel(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments mean no error is shown.
        val showError = arguments?.getBoolean("showError") ?: false

        card_number_value.getInputField().addTextChangedListener(object : TextWatcherAdapter {

            override fun afterTextChanged(s: Editable) {
                // Any non-empty text enables continue; no length or digit check is made here.
                enter_card_pin_code_dialog_continue.isEnabled = s.isNotEmpty()
            }
        })

        // Set once at start; nothing in this dialog clears it when the user types.
        if (showError) {
            card_number_value.setErrorText(contextString(R.string.confirm_enter_card_pin_code_error))
        }

        enter_card_pin_code_dialog_continue.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setImeVisibility(card_number_value.getInputField(), false)
                // The text is passed on unchanged. If the parent fragment is not a
                // PinCodeCallback, the code is dropped, yet the dialog still dismisses.
                val pinCode = card_number_value.getText()
                (parentFragment as? PinCodeCallback)?.onPinCodeEntered(pinCode)
                dismiss()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        setImeVisibility(card_number_value.getInputField(), false)
    }
}
