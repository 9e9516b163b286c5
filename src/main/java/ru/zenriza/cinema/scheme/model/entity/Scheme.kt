/*
 * Holds one seance's hall scheme as Gson reads it from JSON, with snake_case keys mapped by
 * SerializedName; release, seance, cinema and discount may be null, while seats, goods, bar and
 * hall are declared non-null.
 */
package ru.zenriza.cinema.scheme.model.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import ru.zenriza.cinema.shared.model.entity.Cinema
import ru.zenriza.cinema.shared.model.entity.Release
import ru.zenriza.cinema.shared.model.entity.ScheduleEntry

@Keep
data class Scheme(
    val release: Release?,
    val seance: ScheduleEntry?,
    val cinema: Cinema?,
    val seats: List<HallSeat>,
    @SerializedName("price_areas")
    val priceAreas: List<PriceArea>,
    val goods: List<StoreItem>,
    val bar: Bar,
    val discount: Discount?,
    @SerializedName("is_3d")
    val is3d: Boolean,
    @SerializedName("with_subtitles")
    val withSubtitles: Boolean,
    @SerializedName("is_adult")
    val isAdult: Boolean,
    @SerializedName("nearest_seances")
    val nearestSeances: List<NearestSeance>,
    val hall: Hall
)
