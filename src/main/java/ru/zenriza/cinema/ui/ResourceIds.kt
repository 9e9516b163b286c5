/*
 * Groups drawable and theme attribute ids from R into two nested objects; each constant repeats
 * the matching R value.
 */
package ru.zenriza.cinema.ui

/**
 * Drawable and attribute ids shared by the screens that import this holder.
 */
object ResourceIds {

    object DrawableIds {
        const val arrow_back = R.drawable.arrow_back
        const val placeholder = R.drawable.placeholder
        const val arrow_close = R.drawable.arrow_close
    }

    object AttrIds {
        const val okui_colorAccentPlus = R.attr.okui_colorAccentPlus
    }
}
