/*
 * A DialogFragment that builds a Material alert asking the user to sign in, titled with the app
 * name and offering cancel and enter buttons.
 */
package ru.zenriza.cinema.widget

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.zenriza.cinema.core.R as CoreR
import ru.zenriza.cinema.ui.R as AppR

/** Диалог с просьбой авторизоваться в приложении.*/
class LoginRequiredDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws a NullPointerException if the fragment is not attached to an activity
        // when the dialog is created.
        return MaterialAlertDialogBuilder(activity!!)
            .setTitle(CoreR.string.app_name)
            .setMessage(AppR.string.login_required_dialog_message)
            .setNegativeButton(AppR.string.login_required_dialog_cancel) { _, _ ->
                parentFragment
            }
            .setPositiveButton(AppR.string.login_required_dialog_enter) { _, _ ->
                parentFragment
            }
            .create()
    }

    companion object
}
