/*
 * Holds the list of articles that the news screen displays.
 */
package ru.zenriza.cinema.repertory.presentation.news

import ru.zenriza.cinema.shared.model.entity.Article

data class AllNewsViewModel(val articles: List<Article>)
