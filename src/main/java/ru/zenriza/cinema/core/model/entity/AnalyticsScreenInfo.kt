package ru.zenriza.cinema.core.model.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen
import ru.zenriza.cinema.core.model.ScreenEventTracker.ScreenSection

/**
 * Where a screen was opened from, passed on to the next screens for their analytics events.
 * The repertory section and banner id are set only when the source is the repertory.
 */
@Parcelize
data class AnalyticsScreenInfo(
  val startedFromScreen: Screen,
  val startedFromRepertoryGroup: ScreenSection? = null,
  val bannerId: String? = null
) : Parcelable
