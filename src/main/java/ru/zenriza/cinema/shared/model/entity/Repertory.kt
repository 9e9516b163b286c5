/*
 * Groups one repertory response: three required release lists (premieres, now, soon) plus optional
 * trailer, cinema, banner, news and promo lists.
 */
package ru.zenriza.cinema.shared.model.entity

import androidx.annotation.Keep

@Keep
data class Repertory(
    val premieres: List<Release>,
    val now: List<Release>,
    val soon: List<Release>,
    val trailers: List<RepertoryTrailer>?,
    val cinemas: List<Cinema>?,
    val banners: List<Banner>?,
    val news: List<Article>?,
    val promo: List<Promo>?
)
