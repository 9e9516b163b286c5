/*
 * Body of getCinemaGroups: the JSON object holds one groups array.
 */
package ru.zenriza.cinema.menu.main.model.entity

import androidx.annotation.Keep

@Keep
data class CinemaGroupsResponse(val groups: List<CinemaGroup>)
