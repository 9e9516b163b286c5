/*
 * Builds the ticket list adapter with two callbacks. The first opens a ticket type selector dialog
 * for a seat, listing the seat's types, marking the one that matches the selected id, and opening
 * in edit mode through the fragment's child fragment manager. The second passes a seat to the
 * presenter for deselection.
 */
package ru.zenriza.cinema.scheme.presentation

import ru.zenriza.cinema.core.util.safeShow
import ru.zenriza.cinema.scheme.presentation.ticketlist.TicketListAdapter
import ru.zenriza.cinema.scheme.presentation.seat.TicketTypeItem
import ru.zenriza.cinema.scheme.presentation.seat.TicketTypeSelectorFragment
import ru.zenriza.cinema.scheme.presentation.seat.TicketTypeViewModel

internal class TicketListFactory(
    private val fragment: SchemeFragment
) : () -> TicketListAdapter {

    override fun invoke(): TicketListAdapter =
        TicketListAdapter(
            { presentationSeat, selectedTicketTypeId ->
                if (presentationSeat.ticketTypes.isNotEmpty()) {
                    val row = presentationSeat.row
                    // A null place is shown to the selector as 0.
                    val place = presentationSeat.place?.toInt() ?: 0

                    TicketTypeSelectorFragment.newInstance(
                        ticketTypeViewModel = TicketTypeViewModel(
                            row = row,
                            place = place,
                            ticketTypes =
                            presentationSeat.ticketTypes.map { ticketType ->
                                TicketTypeItem(
                                    typeId = ticketType.id,
                                    type = ticketType.title,
                                    price = ticketType.price,
                                    isSelected = ticketType.id == selectedTicketTypeId
                                )
                            }
                        ),
                        seatViewModel = presentationSeat,
                        isEditTicketType = true
                    )
                        .safeShow(
                            fragmentManager = fragment.childFragmentManager,
                            tag = "ticketTypeDialogTag"
                        )
                }
            },
            {
                // The adapter's second callback argument goes straight to the presenter's
                // deselectSeat.
                fragment.schemePresenter.deselectSeat(it)
            }
        )
}
