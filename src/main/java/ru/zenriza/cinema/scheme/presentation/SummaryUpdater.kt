/*
 * Refreshes the scheme's bottom summary for a given ticket count and buy flag. It sets the
 * remaining-places text, the ticket counter and its list toggle, and the continue button's enabled
 * state, label and click action. The seat limit and the cart are read from the presenter on each
 * call. Every step calls requireView, so the fragment's view must exist.
 */
package ru.zenriza.cinema.scheme.presentation

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.common.widget.PaymentSummaryCardView
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.isVisible
import ru.zenriza.cinema.core.util.quantityStringOrDefault
import ru.zenriza.cinema.core.util.setVisibleOrGone
import ru.zenriza.cinema.payment.R
import ru.zenriza.cinema.widget.TicketCountView

internal class SummaryUpdater(
    private val fragment: SchemeFragment,
    private val ticketCount: Int,
    private val buyEnabled: Boolean
) : Function0<Unit> {

    override fun invoke() {
        // When the presenter has no seat limit, the places text is left untouched; for example, a
        // limit of 6 with 2 tickets shows the plural for 4.
        fragment.schemePresenter.seatsLimit?.let { seatsLimit ->
            val availablePlaces = seatsLimit - ticketCount
            fragment.requireView()
                .findViewById<TextView>(R.id.scheme_available_place_count)
                .text = fragment.quantityStringOrDefault(
                id = R.plurals.scheme_available_places,
                value = availablePlaces,
                default = R.string.scheme_no_free_place
            )
        }

        fragment.requireView()
            .findViewById<PaymentSummaryCardView>(
                R.id.scheme_payment_bottom_card
            ).apply {
                findViewById<TicketCountView>(
                    R.id.common_payment_ticket_count
                ).apply {
                    // Each tap on the counter flips the ticket list between visible and gone.
                    onTicketClickListener = {
                        fragment.requireView()
                            .findViewById<RecyclerView>(R.id.scheme_ticket_list).apply {
                                setVisibleOrGone(!isVisible)
                            }
                    }
                    // The qualified reference is needed because inside apply the bare name
                    // resolves to the counter view's own ticketCount.
                    ticketCount = this@SummaryUpdater.ticketCount
                }
                updateContinueButton {
                    isEnabled = buyEnabled

                    // Disabled, the button asks for seats; enabled, it takes the summary's continue
                    // word again.
                    text = fragment.contextString(
                        if (buyEnabled) R.string.common_payment_summary_continue else R.string.scheme_buy_disabled
                    )

                    // Only an enabled button gets a click listener here; a disabled button
                    // delivers no clicks.
                    if (buyEnabled) {
                        setOnClickListener {
                            fragment.schemePresenter.apply {
                                // An empty cart makes the tap do nothing; otherwise the view state
                                // gets the cart seats together with the goods store's two flags.
                                getCartSeats().takeIf { it.isNotEmpty() }?.let { seats ->
                                    viewState
                                        .continueConfirmed(
                                            seats = seats,
                                            goodsAvailable = goodsStore.hasGoods(),
                                            shouldChooseGoodsPlace =
                                            goodsStore.hasBarOrCombos()
                                        )
                                }
                            }
                        }
                    }
                }
            }
    }
}
