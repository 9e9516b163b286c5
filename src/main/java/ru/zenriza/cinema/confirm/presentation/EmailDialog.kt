/*
 * Bottom-sheet dialog that collects an email address for tickets and hands it to the parent
 * fragment through EmailCallback. An address saved earlier comes in through the arguments and
 * prefills the field. The companion helpers take the dialog explicitly and handle validation,
 * submission and restyling. Every edit re-validates the field, swapping its icons, background and
 * error text and updating the continue button's state and label. Both the continue button and the
 * keyboard's Enter or Done action submit. The keyboard is hidden on a valid submit, on cancel and
 * when the view is destroyed.
 */
package ru.zenriza.cinema.confirm.presentation

import android.content.DialogInterface
import android.os.Bundle
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import kotlinx.android.synthetic.main.confirm_email_dialog.*
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.getDrawableSafe
import ru.zenriza.cinema.core.util.makeGone
import ru.zenriza.cinema.core.util.matches as matchesPattern
import ru.zenriza.cinema.core.util.setImeVisibility
import ru.zenriza.cinema.payment.R
import ru.zenriza.cinema.ui.R as WidgetR
import ru.zenriza.cinema.widget.BaseBottomSheetFragment
import ru.zenriza.cinema.widget.TextWatcherAdapter

class EmailDialog : BaseBottomSheetFragment(), ResourcesProvider {

    override val title: String? get() = contextString(R.string.confirm_email_for_tickets)

    companion object {

        fun newInstance(savedEmail: String?) = EmailDialog().apply {
            arguments = Bundle().apply { putString("savedEmail", savedEmail) }
        }

        // Null is never valid, so a missing saved address counts as invalid.
        private fun isValidEmail(email: String?): Boolean =
            email != null && email.matchesPattern(Patterns.EMAIL_ADDRESS)

        // On success the address goes to the parent fragment with a null payment token and the
        // dialog stays open. On failure only the error is shown.
        private fun submitEmail(dialog: EmailDialog, email: String) {
            if (isValidEmail(email)) {
                setImeVisibility(dialog.confirm_email_dialog_input.getInputField(), false)
                (dialog.parentFragment as? EmailCallback)?.onEmailSubmitted(email, null)
            } else {
                dialog.confirm_email_dialog_input.showError(dialog.contextString(R.string.confirm_enter_valid_email))
            }
        }

        // Runs on every edit. Empty text resets the field to its neutral look and returns before
        // touching the continue button, so the button keeps its previous state.
        private fun onEmailTextChanged(dialog: EmailDialog, text: CharSequence) {
            if (text.isEmpty()) {
                val inputLayout = dialog.confirm_email_dialog_input
                inputLayout.findViewById<EditText>(WidgetR.id.rich_edit_text_value).setCompoundDrawablesWithIntrinsicBounds(
                    inputLayout.startIcon, null, null, null)
                inputLayout.findViewById<EditText>(WidgetR.id.rich_edit_text_value)
                    .background = inputLayout.resources.getDrawableSafe(WidgetR.drawable.input_background, null)
                inputLayout.findViewById<TextView>(WidgetR.id.rich_edit_text_error).makeGone()
                return
            }
            val isValid = isValidEmail(text.toString())
            if (isValid) {
                val inputLayout = dialog.confirm_email_dialog_input
                inputLayout.findViewById<EditText>(WidgetR.id.rich_edit_text_value).setCompoundDrawablesWithIntrinsicBounds(
                    inputLayout.startIcon, null, inputLayout.confirmIcon, null)
                inputLayout.findViewById<EditText>(WidgetR.id.rich_edit_text_value)
                    .background = inputLayout.resources.getDrawableSafe(WidgetR.drawable.input_background_confirm, null)
                inputLayout.findViewById<TextView>(WidgetR.id.rich_edit_text_error).makeGone()
            } else {
                dialog.confirm_email_dialog_input.showError(dialog.contextString(R.string.confirm_enter_valid_email))
            }
            val continueButton = dialog.confirm_email_dialog_continue
            continueButton.isEnabled = isValid
            continueButton.text = continueButton.contextString(
                when (isValid) {
                    true -> R.string.confirm_continue_payment
                    false -> R.string.confirm_enter_email
                }
            )
        }
    }

    override val peekHeight: Int get() = 3

    override fun createContent(inflater: LayoutInflater, bottomSheetContainer: ViewGroup) {
        inflater.inflate(
            R.layout.confirm_email_dialog,
            bottomSheetContainer,
            true
        )
    }

    override fun onCancel(dialog: DialogInterface) {
        confirm_email_dialog_input.let {
            setImeVisibility(it.getInputField(), false)
        }
        super.onCancel(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val savedEmail = arguments?.getString("savedEmail")
        val inputField = confirm_email_dialog_input.getInputField()

        // With a valid prefilled address the keyboard starts hidden.
        if (isValidEmail(savedEmail)) {
            setImeVisibility(inputField, false)
        }

        // An Enter key event or the Done IME action submits. Returning false leaves the event
        // unconsumed, so default handling still runs.
        inputField.setOnEditorActionListener { _, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                submitEmail(this, confirm_email_dialog_input.getText())
            }
            false
        }

        inputField.addTextChangedListener(object : TextWatcherAdapter {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                onEmailTextChanged(this@EmailDialog, s)
            }
        })
        // Set after the watcher is attached, so the prefilled address passes through
        // onEmailTextChanged and the icons and continue button reflect it from the start.
        inputField.setText(savedEmail)

        confirm_email_dialog_continue.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                submitEmail(this@EmailDialog, confirm_email_dialog_input.getText())
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        setImeVisibility(confirm_email_dialog_input.getInputField(), false)
    }
}
