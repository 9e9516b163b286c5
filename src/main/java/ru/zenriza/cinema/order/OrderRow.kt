package ru.zenriza.cinema.order

import org.threeten.bp.s

sealed class OrderRow {
    class Header(val title: String, val subtitle: String?, val hint: String?) : OrderRow()
    object Span32 : OrderRow()
    object Delimiter : OrderRow()

    class SessionInfo(
        val movieTitle: String?,
        val hallName: String?,
        val cinemaName: String?,
        val seats: String?,
        val format: String?,
        val dateTime: s?
    ) : OrderRow()

    class Product(
        val title: String,
        val subtitle: String?,
        val count: Int,
        val price: Long,
        val isRefundable: Boolean,
        val isPartialPayment: Boolean,
        val isBonusApplied: Boolean
    ) : OrderRow()

    class Total : OrderRow() {
        /**
         * Starts at 0 until a caller assigns the amount.
         */
        var amount: Long = 0
    }

    class Payments : OrderRow() {
        /**
         * Both lateinit fields must be set before being read, or access throws.
         */
        lateinit var dateTime: s
        lateinit var payments: Map<String, List<String>>
    }

    class Summary(
        val count: Int,
        val price: Long,
        val discount: Long,
        val bonusAmount: Long,
        val fee: Long,
        val total: Long
    ) : OrderRow()

    class Text(val text: String) : OrderRow()

    class OrderStatusRow(
        val ticketStatus: TicketStatus,
        val orderNumber: String
    ) : OrderRow()

    class TicketStatusRow(
        val ticketStatus: TicketStatus
    ) : OrderRow()

    object Footer : OrderRow()

    object Loading : OrderRow()

    /**
     * The action lambda is stored as given and is not run at construction.
     */
    class ActionRow(val title: String, val type: ActionType, val action: () -> Unit) : OrderRow() {

        enum class ActionType {
            Main, Additional, Link
        }
    }

    class BonusCardRow(
        val card: BonusCard,
        val isSelected: Boolean,
        val isApplicable: Boolean,
        val isPartial: Boolean
    ) : OrderRow()
}
