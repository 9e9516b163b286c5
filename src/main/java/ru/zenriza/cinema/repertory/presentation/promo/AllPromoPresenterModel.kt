/*
 * Parcelable input for the promo list: city id, optional cinema id, and the screen that opened it.
 */
package ru.zenriza.cinema.repertory.presentation.promo

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import ru.zenriza.cinema.core.model.ScreenEventTracker

@Parcelize
data class AllPromoPresenterModel(
  val cityId: Long,
  val fromScreen: ScreenEventTracker.Screen,
  val cinemaId: Long?
) : Parcelable
