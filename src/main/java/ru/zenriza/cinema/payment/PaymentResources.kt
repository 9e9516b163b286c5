/*
 * Groups resource ids into nested objects by kind, and each constant keeps the name and value of
 * its R field. Because the constants are const, code that reads them gets the id value inlined. If
 * a resource is removed from R, this holder no longer compiles.
 */
package ru.zenriza.cinema.payment

/**
 * Layout, view and drawable ids of the seat choice pieces that import this holder.
 */
object PaymentResources {

    object LayoutRes {
        const val ticket_list_item = R.layout.ticket_list_item
        const val ticket_type_selector = R.layout.ticket_type_selector
        const val ticket_type_selector_list_item = R.layout.ticket_type_selector_list_item
    }

    /**
     * View ids for the ticket rows, and for the ticket type selector list with its rows, icons and
     * prices.
     */
    object IdRes {
        const val ticket_place = R.id.ticket_place
        const val ticket_type = R.id.ticket_type
        const val ticket_type_icon = R.id.ticket_type_icon
        const val ticket_price = R.id.ticket_price
        const val ticket_delete_icon = R.id.ticket_delete_icon
        const val ticket_type_selector_list = R.id.ticket_type_selector_list
        const val ticket_type_selector_subtitle = R.id.ticket_type_selector_subtitle
        const val ticket_type_selector_check_icon = R.id.ticket_type_selector_check_icon
        const val ticket_type_selector_type_value = R.id.ticket_type_selector_type_value
        const val ticket_type_selector_price = R.id.ticket_type_selector_price
    }

    object DrawableRes {
        const val ic_round = R.drawable.ic_round
        const val scheme_seat_disabled = R.drawable.scheme_seat_disabled
    }
}
