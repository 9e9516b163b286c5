/*
 * Shows a bottom sheet that lets the user pick a ticket type for one seat. newInstance packs the
 * ticket type data, the seat and an edit flag into arguments. onViewCreated unpacks them, fills
 * the subtitle with the row and place, and loads the list. A tap marks the chosen row, reports it
 * to the parent fragment if that fragment implements TicketTypeCallback, and closes the sheet.
 * Cancelling reports a dismissal only when not in edit mode.
 */
package ru.zenriza.cinema.scheme.presentation.seat

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.app.AppR
import ru.zenriza.cinema.core.recycler.ItemSpacingDecoration
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextStringFormat
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.core.util.updateDataWithDiff
import ru.zenriza.cinema.payment.PaymentResources
import ru.zenriza.cinema.scheme.presentation.SeatViewModel
import ru.zenriza.cinema.widget.BaseBottomSheetFragment

class TicketTypeSelectorFragment : BaseBottomSheetFragment(), ResourcesProvider {

    private val adapter: TicketTypeAdapter by lazy {
        TicketTypeAdapter { typeId ->
            val oldItems = adapter.items
            // Each row whose typeId equals the tapped id is marked selected and every other row is
            // cleared. With a null id, rows whose typeId is null match.
            val newItems = oldItems.map { it.copy(isSelected = it.typeId == typeId) }
            requireView().findViewById<RecyclerView>(PaymentResources.IdRes.ticket_type_selector_list)
                .updateDataWithDiff(newItems, oldItems)
            adapter.items = newItems
            // With no seat in the arguments, no callback is made, but the sheet still closes.
            seatViewModel?.let { seatViewModel ->
                (parentFragment as? TicketTypeCallback)?.onTypeSelected(typeId, seatViewModel)
            }
            // dismiss() does not go through onCancel, so a choice is never also reported as a
            // dismissal.
            dismiss()
        }
    }

    private var seatViewModel: SeatViewModel? = null
    private var isEditTicketType: Boolean = false
    private var selectedTypeId: String? = null

    override val title: String? get() = selectedTypeId

    override fun createContent(layoutInflater: LayoutInflater, container: ViewGroup) {
        layoutInflater.inflate(PaymentResources.LayoutRes.ticket_type_selector, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These keys must match the ones newInstance writes. If the arguments are missing, the
        // subtitle shows row 0, place 0 and the list is empty.
        val ticketTypeViewModel = arguments?.getParcelable<TicketTypeViewModel>("ticket_type_view_model")
        seatViewModel = arguments?.getParcelable("seat_view_model")
        isEditTicketType = arguments?.getBoolean("is_edit_ticket_type") ?: false
        requireView().findViewById<TextView>(PaymentResources.IdRes.ticket_type_selector_subtitle).text =
            contextStringFormat(
                AppR.Strings.order_ticket_template,
                ticketTypeViewModel?.row ?: 0,
                ticketTypeViewModel?.place ?: 0
            )
        requireView().findViewById<RecyclerView>(PaymentResources.IdRes.ticket_type_selector_list).apply {
            adapter = this@TicketTypeSelectorFragment.adapter
            addItemDecoration(ItemSpacingDecoration(dpToPx(16)))
        }
        adapter.items = ticketTypeViewModel?.ticketTypes ?: listOf()
    }

    /**
     * Runs only when the dialog is cancelled, for example by back or an outside touch, and not
     * after dismiss().
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        seatViewModel?.let { seatViewModel ->
            if (!isEditTicketType) {
                (parentFragment as? TicketTypeCallback)?.onDismissed(seatViewModel)
            }
        }
    }

    override val peekHeight: Int get() = 3

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Returns the fragment with its inputs stored in arguments, where onViewCreated reads them
         * back. Both view models must be Parcelable for putParcelable.
         */
        fun newInstance(
            ticketTypeViewModel: TicketTypeViewModel,
            seatViewModel: SeatViewModel,
            isEditTicketType: Boolean
        ): DialogFragment = TicketTypeSelectorFragment().apply {
            arguments = Bundle().apply {
                putParcelable("ticket_type_view_model", ticketTypeViewModel)
                putParcelable("seat_view_model", seatViewModel)
                putBoolean("is_edit_ticket_type", isEditTicketType)
            }
        }

    }

}
