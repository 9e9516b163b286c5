/*
 * Gson-mapped payload pairing release entries with genre entries made of ids and titles.
 */
package ru.zenriza.cinema.shared.model.entity

import androidx.annotation.Keep

@Keep
data class Art(val releases: List<Release>, val genres: List<IdTitle>)
