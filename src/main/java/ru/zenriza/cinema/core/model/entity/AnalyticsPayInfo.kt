package ru.zenriza.cinema.core.model.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import ru.zenriza.cinema.core.model.ScreenEventTracker.BonusUsage
import ru.zenriza.cinema.core.model.ScreenEventTracker.OrderType
import ru.zenriza.cinema.core.model.ScreenEventTracker.PaymentType
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen
import ru.zenriza.cinema.core.model.ScreenEventTracker.ScreenSection

/**
 * What the payment result event reports: where the order started and what it holds.
 */
@Parcelize
data class AnalyticsPayInfo(
  val startedFromScreen: Screen,
  val startedFromRepertoryGroup: ScreenSection?,
  val bannerId: String?,
  val orderType: OrderType,
  val payType: PaymentType,
  val useCardType: BonusUsage,
  val useGoods: Boolean,
  val useOnlineBar: Boolean,
  val useComboSet: Boolean
) : Parcelable
