/*
 * Retrofit interface for special offers. One call lists short Promo items for a city, optionally
 * for one cinema, and another loads a FullPromo by the id in the path.
 */
package ru.zenriza.cinema.repertory.model

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.zenriza.cinema.shared.model.entity.FullPromo
import ru.zenriza.cinema.shared.model.entity.Promo

import rx.Observable

/**
 * When cinemaId is null, Retrofit drops cinema_id from the query, and only the city filter is
 * sent.
 */
interface PromoService {

  /**
   * Метод получения списка спецпредложений
   */
  @GET("v2/promo")
  fun getPromos(
    @Query("city_id") cityId: Long,
    @Query("cinema_id") cinemaId: Long?
  ): Observable<List<Promo>>

  /**
   * Метод получения полной информации по спецпредложению
   */
  @GET("v2/promo/{promo_id}")
  fun getPromo(@Path("promo_id") promoId: String): Observable<FullPromo>

  companion object
}
