/*
 * Display data for one news item; imageUrl may be null.
 */
package ru.zenriza.cinema.repertory.presentation.news.news_info

import org.threeten.bp.LocalDateTime

data class NewsInfoViewModel(
  val title: String,
  val date: LocalDateTime,
  val body: String,
  val imageUrl: String?
)
