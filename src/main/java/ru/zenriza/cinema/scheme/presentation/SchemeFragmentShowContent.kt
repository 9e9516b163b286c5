/*
 * Renders loaded scheme content into SchemeFragment. It switches the state container to content
 * and fills the price, seance, photo, discount, seat and popup sections from one
 * SchemeContentViewModel. It then binds the ticket list and refreshes the cart state.
 */
package ru.zenriza.cinema.scheme.presentation

import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.payment.R
import ru.zenriza.cinema.widget.state.StateView

internal class SchemeFragmentShowContent(
    private val fragment: SchemeFragment,
    private val viewModel: SchemeContentViewModel
) : () -> Unit {
    override fun invoke() {
        // A new view link is stored on the fragment and the toolbar is refreshed before anything
        // else. When the model carries no link, the fragment's earlier one is kept and used below.
        val schemeViewLink = viewModel.schemeViewLink?.also {
            fragment.viewLink = it
            refreshToolbar(fragment)
        }
        fragment.requireView().findViewById<StateView>(R.id.state_container).showContent<android.view.View>()
        showPriceAndPlaces(fragment, viewModel.priceAreas, schemeViewLink ?: fragment.viewLink, viewModel.availablePlaceCount)
        showSeances(fragment, viewModel.nearestSeances)
        // The hall photo section is skipped entirely when hallId is null.
        viewModel.hallId?.let { showHallPhoto(fragment, it, viewModel.hallTitle) }
        showTicketDiscount(fragment, viewModel.ticketDiscount)
        drawSeats(fragment, viewModel.seats)
        showPopups(
            fragment,
            viewModel.showGlassesPopup,
            viewModel.showSubsPopup,
            viewModel.showIsAdultPopup,
            viewModel.showNightPopup,
            viewModel.availablePlaceCount
        )
        fragment.requireView().findViewById<RecyclerView>(R.id.scheme_ticket_list).run {
            adapter = ticketsPresenterOf(fragment)
            addTicketDecorationOf(fragment)
        }
        // This runs last, after the ticket list has its adapter.
        fragment.schemePresenter.updateCartState()
    }
}
