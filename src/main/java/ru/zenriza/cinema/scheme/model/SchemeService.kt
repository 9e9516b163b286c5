/*
 * Declares a Retrofit endpoint that loads a hall scheme for one seance as an Rx Observable.
 */
package ru.zenriza.cinema.scheme.model

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ru.zenriza.cinema.scheme.model.entity.Scheme
import rx.Observable

/**
 * Сервис загрузки информации о схеме зала
 */
interface SchemeService {

    /**
     * The schedule id fills the path segment, and each boolean is sent as its own query flag.
     */
    @GET("v2/seance/{schedule_id}")
    fun getScheme(
        @Path("schedule_id") scheduleId: String,
        @Query("with_groups") withGroups: Boolean,
        @Query("with_full_info") withFullInfo: Boolean,
        @Query("with_nearest_seances") withNearestSeances: Boolean,
        @Query("with_available_replacement") withAvailableReplacement: Boolean
    ): Observable<Scheme>

    /**
     * An empty companion allows extension members on SchemeService.Companion.
     */
    companion object
}
