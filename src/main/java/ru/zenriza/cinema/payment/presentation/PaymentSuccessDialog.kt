/*
 * Shows a payment success screen as an overlay dialog that the user cannot dismiss by back press
 * or an outside tap. onCreateView inflates the shared overlay layout. onViewCreated tints its root
 * with a theme colour, then builds an OverlayDialog delegate that holds the button callbacks. It
 * binds that delegate to this fragment and shows a fixed model with a green checkmark, a success
 * title and a primary button label. The delegate is created anew on each view creation.
 */
package ru.zenriza.cinema.payment.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.getAttrColor
import ru.zenriza.cinema.payment.R
import ru.zenriza.cinema.overlay.OverlayDialog
import ru.zenriza.cinema.overlay.OverlayDialogFragment
import ru.zenriza.cinema.design.R as DesignR
import ru.zenriza.cinema.ui.R as UiR

class PaymentSuccessDialog : OverlayDialogFragment(), ResourcesProvider {

    /**
     * Overlay style applied to the dialog window.
     */
    override fun getTheme(): Int {
        return UiR.style.OverlayDialogTheme
    }

    private lateinit var delegate: OverlayDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // With this off, only the dialog's own buttons close it.
        setCancelable(false)
        return inflater.inflate(UiR.layout.dialog_overlay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val backgroundColor = context.getAttrColor(R.attr.okui_background_secondary)
        // this.view is available here because onCreateView has already returned; the safe calls
        // skip tinting if the root id is absent.
        this.view?.findViewById<View>(UiR.id.overlay_dialog_root)?.setBackgroundColor(backgroundColor)

        // The third (cancel) action only closes the dialog; the finish action, on Done, sets result
        // 1000 on the host activity and finishes it.
        delegate =
            OverlayDialog(
                thirdButtonOnClickProvider = { dismiss() },
                onFinishClickProvider = {
                    activity?.setResult(1000)
                    activity?.finish()
                }
            )
        // Bound to this fragment before any model is shown through it.
        delegate.bind(this)

        // Only the logo, title and primary text are set; every other model field keeps its
        // default.
        delegate.showFallback(
            OverlayDialog.OverlayDialogModel(
                logoImageRes = DesignR.drawable.logo_checkmark_green,
                title = this.contextString(R.string.payment_progress_success_title),
                primaryButtonText = this.contextString(R.string.payment_progress_success_primary_button)
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
