package ru.zenriza.cinema.order

import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextStringFormat
import ru.zenriza.cinema.core.util.emptyToNull
import ru.zenriza.cinema.app.AppR

/**
 * The when is an expression over a sealed class, so a new OrderItem subclass fails to compile here
 * until handled. The three flags are copied unchanged to every row. Tickets get the row/place
 * template as title and their type as subtitle.
 */
fun OrderItem.toOrderItem(
    resources: ResourcesProvider,
    isPartialPayment: Boolean,
    isBonusApplied: Boolean,
    isRefundable: Boolean
) = when (this) {
    is OrderItem.Ticket ->
        OrderRow.Product(
            resources.contextStringFormat(
                AppR.Strings.order_ticket_template,
                row,
                place
            ),
            type,
            quantity,
            totalPrice,
            isRefundable,
            isPartialPayment,
            isBonusApplied
        )

    is OrderItem.Gift -> OrderRow.Product(
        title, null, quantity, totalPrice, isRefundable, isPartialPayment, isBonusApplied
    )

    is OrderItem.Service -> OrderRow.Product(
        title, null, quantity, totalPrice, isRefundable, isPartialPayment, isBonusApplied
    )

    is OrderItem.Bundle2 ->
        OrderRow.Product(
            title, contentToString(resources.getResources()).emptyToNull(),
            quantity,
            totalPrice,
            isRefundable,
            isPartialPayment,
            isBonusApplied
        )
}
