/*
 * Retrofit interface that loads a city's repertory in one request. Each boolean argument is sent
 * as its own with_ query parameter.
 */
package ru.zenriza.cinema.repertory.model

import retrofit2.http.GET
import retrofit2.http.Query

import ru.zenriza.cinema.shared.model.entity.Repertory

import rx.Observable

interface RepertoryService {

  /**
   * Retrofit writes each Boolean into the query as the text true or false.
   */
  @GET("v2/release/repertoire")
  fun getRepertory(
    @Query("city_id") cityId: Long,
    @Query("with_trailers") withTrailers: Boolean,
    @Query("with_cinemas") withCinemas: Boolean,
    @Query("with_banners") withBanners: Boolean,
    @Query("with_news") withNews: Boolean,
    @Query("with_promo") withPromo: Boolean
  ): Observable<Repertory>

  companion object
}
