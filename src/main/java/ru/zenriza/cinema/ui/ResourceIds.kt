package ru.zenriza.cinema.ui

/**
 * Drawable ids shared by the screens that import this holder.
 */
object ResourceIds {

    object DrawableIds {
        const val arrow_back = R.drawable.arrow_back
        const val placeholder = R.drawable.placeholder
    }
}
