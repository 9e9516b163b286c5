/*
 * Retrofit API that fetches a city's current releases filtered by qualifier; ArtModule builds it
 * with retrofit.create.
 */
package ru.zenriza.cinema.art.presentation

import retrofit2.http.GET
import retrofit2.http.Query
import ru.zenriza.cinema.shared.model.entity.Art
import rx.Observable

interface ArtService {

    @GET("v2/release/now")
    fun getArtReleases(@Query("city_id") cityId: Long,
                       @Query("qualifiers") qualifiers: String): Observable<Art>

    companion object ArtServiceHolder {
    }
}
