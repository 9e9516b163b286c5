/*
 * Bottom sheet that shows a ticket's QR image and order number, keeping the screen at full
 * brightness while it is open. onCreate reads a TicketQrViewModel from the arguments and injects
 * Picasso, both before onViewCreated uses them. The brightness override is set in onStart and
 * cleared in onPause.
 */
package ru.zenriza.cinema.ticket.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import javax.inject.Inject
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextStringFormat
import ru.zenriza.cinema.ticket.R
import ru.zenriza.cinema.ticket.di.DaggerTicketDialogComponent
import ru.zenriza.cinema.widget.BaseBottomSheetFragment

class TicketQrDialogFragment : BaseBottomSheetFragment(), ResourcesProvider {

    override val isScrollable: Boolean get() = true
    override val peekHeight: Int get() = 3

    override val title: String? get() = screenName

    @Inject
    lateinit var picasso: Picasso

    private var viewModel: TicketQrViewModel? = null
    private var screenName: String? = null

    /**
     * Arguments must hold a TicketQrViewModel under ARG_VIEW_MODEL, or this throws before
     * injection runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = arguments!!.getParcelable<TicketQrViewModel>(ARG_VIEW_MODEL)
            ?: error("You must provide viewModel to start fragment")
        // The application must implement HasScreenComponent, or the cast throws.
        DaggerTicketDialogComponent.builder()
            .coreComponent((activity!!.application as HasScreenComponent).settings)
            .build()
            .injectScreen(this)
    }

    override fun createContent(inflater: LayoutInflater, bottomSheetContainer: ViewGroup) {
        inflater.inflate(R.layout.ticket_dialog_qr, bottomSheetContainer, true)
    }

    override fun onStart() {
        super.onStart()
        // Full brightness helps a scanner read the QR code off the screen.
        setWindowBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL)
    }

    override fun onPause() {
        super.onPause()
        setWindowBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If there is no viewModel, the order line is left empty instead of showing the format
        // string.
        requireView().findViewById<TextView>(R.id.ticket_dialog_qr_order).text =
            viewModel?.orderId?.run { contextStringFormat(R.string.ticket_dialog_qr_order_format, this) } ?: ""

        picasso
            .load(viewModel?.qrCode)
            .into(requireView().findViewById<ImageView>(R.id.ticket_dialog_qr_image))
    }

    /**
     * The attributes are reassigned because changing the copy alone does not reach the window;
     * with no activity, nothing happens.
     */
    private fun setWindowBrightness(brightness: Float) {
        val window = activity?.window
        val layoutParams = window?.attributes
        layoutParams?.screenBrightness = brightness
        window?.attributes = layoutParams
    }

    companion object {
        private const val ARG_VIEW_MODEL = "viewModel"
    }
}
