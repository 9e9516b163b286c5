/*
 * One front-screen entry: display ids, a screen key, and a factory that makes its Fragment from a
 * City and optional analytics info.
 */
package ru.zenriza.cinema.front.presentation

import androidx.fragment.app.Fragment
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.shared.model.entity.City

data class FrontItem(
  val textId: Int,
  val iconId: Int,
  val itemId: Int,
  val screenKey: String,
  val onClick: (city: City, screenInfo: AnalyticsScreenInfo?) -> Fragment
)
