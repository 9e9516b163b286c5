/*
 * Collects the film card's layout, string, view id, drawable, theme attribute and menu ids as
 * constants named after their R fields. Each nested object holds one kind, so code reaches a
 * resource by its kind, for example ReleaseCardResources.IdResources.toolbar. Because the values
 * are const, code that reads them gets the id inlined.
 */
package ru.zenriza.cinema.release.card

/**
 * Resource ids the film card screens read, by kind.
 */
object ReleaseCardResources {

    object LayoutResources {
        const val release_detailed = R.layout.release_detailed
        const val release_gallery_item = R.layout.release_gallery_item
        const val calendar_schedule = R.layout.calendar_schedule
        const val whole_schedule = R.layout.whole_schedule
        const val common_schedule_item = R.layout.common_schedule_item
    }

    object StringResources {
        const val widget_base_url = R.string.widget_base_url
        const val release_no_release_title = R.string.release_no_release_title
        const val release_poster = R.string.release_poster
        const val release_date_format = R.string.release_date_format
        const val release_no_premiere_date = R.string.release_no_premiere_date
        const val release_no_country = R.string.release_no_country
        const val release_kinopoisk = R.string.release_kinopoisk
        const val release_imdb = R.string.release_imdb
        const val screenshot_from_movie = R.string.screenshot_from_movie
        const val release_duration_h = R.string.release_duration_h
        const val release_duration_m = R.string.release_duration_m
    }

    object IdResources {
        const val share = R.id.share
        const val toolbar = R.id.toolbar
        const val calendar_schedule_pager = R.id.calendar_schedule_pager
        const val calendar_schedule_tabs = R.id.calendar_schedule_tabs
        const val state_container = R.id.state_container
        const val whole_schedule_list = R.id.whole_schedule_list
    }

    /**
     * Each icon comes in a plain variant and a white variant.
     */
    object DrawableResources {
        const val arrow_back = R.drawable.arrow_back
        const val arrow_back_white = R.drawable.arrow_back_white
        const val ic_share = R.drawable.ic_share
        const val ic_share_white = R.drawable.ic_share_white
    }

    /**
     * colorAccent holds a theme attribute id from R.attr, not a color, and it must be resolved
     * against a theme to give a color value.
     */
    object ColorResources {
        const val colorAccent = R.attr.colorAccent
    }

    object MenuResources {
        const val share = R.menu.share
    }
}
