/*
 * Mirrors R ids as compile-time constants grouped in nested objects, so screens reference them
 * through one holder; renaming a resource breaks this file at compile time.
 */
package ru.zenriza.cinema.common

/**
 * View, drawable and string ids shared by the screens that import this holder.
 */
object ResourceIds {

    object ViewIds {
        const val toolbar = R.id.toolbar
    }

    object DrawableIds {
        const val arrow_back = R.drawable.arrow_back
        const val placeholder = R.drawable.placeholder
    }

    object StringIds {
        const val state_updates_are_available = R.string.state_updates_are_available
        const val state_update = R.string.state_update
    }

    object CommonStrings {
        const val price_format_single = R.string.price_format_single
    }
}
