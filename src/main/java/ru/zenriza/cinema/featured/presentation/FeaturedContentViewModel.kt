/*
 * Pairs the available seance dates with one list-presenter model per date.
 */
package ru.zenriza.cinema.featured.presentation

import org.threeten.bp.LocalDate

data class FeaturedContentViewModel(
    val dates: List<LocalDate>,
    val presenterModels: List<FeaturedListPresenterModel>
)
