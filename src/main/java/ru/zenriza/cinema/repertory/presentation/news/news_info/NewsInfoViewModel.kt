package ru.zenriza.cinema.repertory.presentation.news.news_info

import org.threeten.bp.f

/**
 * imageUrl is nullable, so the view must handle news without an image.
 */
data class NewsInfoViewModel(
  val title: String,
  val date: f,
  val body: String,
  val imageUrl: String?
)
