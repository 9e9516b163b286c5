/*
 * Retrofit interface that fetches a cinema's description by its id from v2/cinema/about, returning
 * it as an RxJava Observable list of CinemaAbout.
 */
package ru.zenriza.cinema.repertory.model

import retrofit2.http.GET
import retrofit2.http.Query

import ru.zenriza.cinema.repertory.model.entity.CinemaAbout

import rx.Observable

interface CinemaInfoService {

  /**
   * Метод для получения информации об организации
   */
  @GET("v2/cinema/about")
  fun getCinemaAbout(@Query("cinema_id") cinemaId: Int): Observable<List<CinemaAbout>>

  companion object
}
