/*
 * Maps each FeaturedFilter to its localized title string. The when has no else branch, so every
 * new filter needs its own branch here.
 */
package ru.zenriza.cinema.featured.presentation

import android.content.res.Resources
import ru.zenriza.cinema.core.util.resourceString
import ru.zenriza.cinema.featured.R

internal fun FeaturedFilter.title(resources: Resources) = when (this) {
    FeaturedFilter.Premieres -> resources.resourceString(R.string.featured_filter_premieres)
    FeaturedFilter.Custom -> resources.resourceString(R.string.featured_filter_custom)
    FeaturedFilter.Alternative -> resources.resourceString(R.string.featured_filter_alternative)
    FeaturedFilter.ForKids -> resources.resourceString(R.string.featured_filter_for_kids)
}
