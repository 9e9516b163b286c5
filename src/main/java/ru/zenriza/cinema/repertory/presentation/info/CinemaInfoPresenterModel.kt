package ru.zenriza.cinema.repertory.presentation.info

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable screen arguments: a page URL or a cinema id, plus a flag that picks the analytics
 * section.
 */
@Parcelize
data class CinemaInfoPresenterModel(
    val cinemaId: Int? = null,
    val cinemaInfoUrl: String? = null,
    val isSingleCinemaInApp: Boolean
) : Parcelable
