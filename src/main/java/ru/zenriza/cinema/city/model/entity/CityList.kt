/*
 * @Keep holds this response type through shrinking, so the converter can map the cities array into
 * ApiCity entries.
 */
package ru.zenriza.cinema.city.model.entity

import androidx.annotation.Keep

import ru.zenriza.cinema.core.model.entity.ApiCity

@Keep
data class CityList(
    val cities: List<ApiCity>
)
