/*
 * Retrofit API for one release: its seances in a city, either all of them or one date's, its
 * detailed info, and a subscription to the notice that sales start.
 */
package ru.zenriza.cinema.release.card.model

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.zenriza.cinema.shared.model.entity.ScheduleEntry
import ru.zenriza.cinema.shared.model.entity.ScheduleInfo
import rx.Completable
import rx.Observable

interface ReleaseCardService {

    @GET("v2/release/{release_id}/seances")
    fun getWholeSchedule(
        @Path("release_id") releaseId: String,
        @Query("city_id") cityId: Long
    ): Observable<List<ScheduleEntry>>

    /**
     * This uses the same path as getWholeSchedule; only the extra date query tells the two apart.
     */
    @GET("v2/release/{release_id}/seances")
    fun getDaySchedule(
        @Path("release_id") releaseId: String,
        @Query("city_id") cityId: Long,
        @Query("date") date: String
    ): Observable<List<ScheduleEntry>>

    @GET("v2/release/{release_id}")
    fun getReleaseDetailedInfo(
        @Path("release_id") releaseId: String,
        @Query("city_id") cityId: Long
    ): Observable<ScheduleInfo>

    /**
     * Returns a Completable, so the caller learns only success or failure and no response body is
     * read.
     */
    @POST("v2/notification/release/subscribe")
    fun subscribeReleaseSaleStartNotification(
        @Body params: SubscribeReleaseSaleStartParams?
    ): Completable

    companion object
}
