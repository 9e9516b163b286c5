/*
 * Wraps a list of articles as one news entry of the repertory list.
 */
package ru.zenriza.cinema.repertory.presentation

import ru.zenriza.cinema.shared.model.entity.Article

data class NewsGroupViewModel(
    val articles: List<Article>
) : RepertoryItem()
