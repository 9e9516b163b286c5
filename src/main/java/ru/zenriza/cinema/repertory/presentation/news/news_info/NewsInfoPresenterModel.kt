/*
 * Parcelable input for the news info screen: the id of the news item to show and the screen that
 * opened it.
 */
package ru.zenriza.cinema.repertory.presentation.news.news_info

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import ru.zenriza.cinema.core.model.ScreenEventTracker

@Parcelize
data class NewsInfoPresenterModel(
  val newsId: String,
  val fromScreen: ScreenEventTracker.Screen
) : Parcelable
