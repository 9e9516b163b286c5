/*
 * Defines the row kinds of an order list as a sealed class, so consumers can branch over them
 * exhaustively. Most rows are immutable holders, and rows without data are singleton objects.
 * Total and SeanceInfo instead hold mutable state that is assigned after construction. Product
 * rows are built by OrderItem.toOrderItem, which copies its three position flags into each row.
 */
package ru.zenriza.cinema.order

import org.threeten.bp.ZonedDateTime

sealed class OrderRow {
    class Header(val title: String, val subtitle: String?, val hint: String?) : OrderRow()
    object EnterBonusCard : OrderRow()
    object EnterBonusCardError : OrderRow()

    class SessionInfo(
        val movieTitle: String?,
        val ageRating: String?,
        val cinemaName: String?,
        val hallName: String?,
        val posterUrl: String?,
        val dateTime: ZonedDateTime?
    ) : OrderRow()

    /**
     * toOrderItem passes isSingle before isFirst and isLast, matching this parameter order;
     * swapping them would still compile because all three are Boolean.
     */
    class Product(
        val title: String,
        val subtitle: String?,
        val count: Int,
        val price: Long,
        val isSingle: Boolean,
        val isFirst: Boolean,
        val isLast: Boolean
    ) : OrderRow()

    /**
     * amount starts at 0 and is mutable, so callers set it after creating the row.
     */
    class Total : OrderRow() {
        var amount: Long = 0
    }

    class SeanceInfo : OrderRow() {
        /**
         * Both lateinit fields throw UninitializedPropertyAccessException if read before they are
         * assigned.
         */
        lateinit var dateTime: ZonedDateTime
        lateinit var seats: Map<String, List<String>>
    }

    /**
     * earnedBonus defaults to 0 when the caller omits it, while every other amount must be given.
     */
    class Summary(
        val count: Int,
        val price: Long,
        val discount: Long,
        val bonusAmount: Long,
        val fee: Long,
        val total: Long,
        val earnedBonus: Long = 0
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

    object LoginAccount : OrderRow()

    /**
     * Holds a callback to run for the row. The class is not a data class, so two rows with the
     * same title are still unequal.
     */
    class ActionRow(val title: String, val type: ActionType, val action: () -> Unit) : OrderRow() {

        enum class ActionType {
            Main, Additional, Link
        }
    }

    /**
     * Wraps a BonusCard with three independent Boolean flags.
     */
    class BonusCardRow(
        val card: BonusCard,
        val isSelected: Boolean,
        val isApplicable: Boolean,
        val isPartial: Boolean
    ) : OrderRow()
}
