package ru.zenriza.cinema.order

import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextStringFormat
import ru.zenriza.cinema.core.util.emptyToNull
import ru.zenriza.cinema.app.R as AppR

/**
 * The when is an expression over a sealed class, so a new OrderItem subclass fails to compile here
 * until handled. The three position flags are copied unchanged to every row. Tickets get the row/place
 * template as title and their type as subtitle.
 */
fun OrderItem.toOrderItem(
    resources: ResourcesProvider,
    isFirst: Boolean,
    isLast: Boolean,
    isSingle: Boolean
) = when (this) {
    is OrderItem.Ticket2 ->
        OrderRow.Product(
            resources.contextStringFormat(
                AppR.string.order_ticket_template,
                row,
                place
            ),
            type,
            quantity,
            totalPrice,
            isSingle,
            isFirst,
            isLast
        )

    is OrderItem.Gift -> OrderRow.Product(
        title, null, quantity, totalPrice, isSingle, isFirst, isLast
    )

    is OrderItem.Service -> OrderRow.Product(
        title, null, quantity, totalPrice, isSingle, isFirst, isLast
    )

    is OrderItem.Bundle2 ->
        OrderRow.Product(
            title, contentToString(resources.getResources()).emptyToNull(),
            quantity,
            totalPrice,
            isSingle,
            isFirst,
            isLast
        )
}
