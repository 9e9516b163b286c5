/*
 * Builds the seance list adapter. Its click handler moves the scheme to the chosen seance id. It
 * resets presenter state, then redraws the list so only that seance is marked current. Finally it
 * zeroes the price and hides the ticket list.
 */
package ru.zenriza.cinema.scheme.presentation

import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.core.util.makeGone
import ru.zenriza.cinema.core.util.updateDataWithDiff
import ru.zenriza.cinema.payment.R
import ru.zenriza.cinema.scheme.presentation.seance.SeanceAdapter
import ru.zenriza.cinema.shared.viewmodel.SeancePresenterModel

class SeancePickerAdapterProvider(private val scheme: SchemeFragment): Function0<SeanceAdapter> {

    override fun invoke(): SeanceAdapter {
        return SeanceAdapter {
            scheme.schemePresenter.apply {
                analytics.sendEvent("выбор сеанса на схеме зала")
                seanceId = it
                presenterLink.seancePresenterModel = SeancePresenterModel(it)
                // The cart and seats are cleared before updateCartState, so the cart state
                // contains no selection from the previous seance.
                cartManager.clear()
                clearSeats()
                updateCartState()
            }
            // The old items are captured before replacement, so the diff compares the previous
            // list with the new one.
            val oldItems = SchemeFragment.seancesAdapterOf(scheme).items
            val newItems = oldItems.map { vm ->
                vm.copy(isCurrentSeance = vm.seanceId == it)
            }
            scheme.requireView().findViewById<RecyclerView>(R.id.scheme_seances_list)
                .updateDataWithDiff(newItems, oldItems)
            // The adapter's items are replaced only after the diff has been applied.
            SchemeFragment.seancesAdapterOf(scheme).items = newItems
            scheme.priceUpdated(0L, null, null)
            scheme.requireView().findViewById<RecyclerView>(R.id.scheme_ticket_list)
                .makeGone()
        }
    }

}
