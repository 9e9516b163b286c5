package ru.zenriza.cinema.common

/**
 * View, drawable and string ids shared by the screens that import this holder.
 */
object ResourceIds {

    object CommonStrings {
        const val price_format_single = R.string.price_format_single
    }
}
