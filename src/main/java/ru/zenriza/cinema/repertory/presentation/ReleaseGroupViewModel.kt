/*
 * Holds one category's releases as a repertory entry, flagged as primary or regular.
 */
package ru.zenriza.cinema.repertory.presentation

import ru.zenriza.cinema.shared.viewmodel.ReleaseMixedModel

data class ReleaseGroupViewModel(
    val category: ReleaseCategory,
    val isPrimary: Boolean,
    val releases: List<ReleaseMixedModel>
) : RepertoryItem()
