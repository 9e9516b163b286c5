/*
 * Describes the two playbill HTTP endpoints as a Retrofit interface returning RxJava 1
 * Observables.
 */
package ru.zenriza.cinema.featured.model

import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable
import ru.zenriza.cinema.featured.model.entity.FeaturedReleases
import ru.zenriza.cinema.shared.model.entity.ScheduleInfo

interface FeaturedService {

    companion object

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null cinemaId asks for the
     * whole city; date is sent exactly as the caller formats it.
     */
    @GET("v2/release/playbill")
    fun getReleases(
        @Query("city_id") cityId: Long,
        @Query("cinema_id") cinemaId: Int?,
        @Query("date") date: String
    ): Observable<FeaturedReleases>

    @GET("v2/release/playbill/info")
    fun getInfo(
        @Query("city_id") cityId: Long,
        @Query("cinema_id") cinemaId: Int?
    ): Observable<ScheduleInfo>
}
