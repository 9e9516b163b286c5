/*
 * Declares Retrofit calls for a cinema's content pages: getAllPages returns the page tree for a
 * cinema, and getPage fetches one page, with its body, by its path id.
 */
package ru.zenriza.cinema.menu.main.model

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.zenriza.cinema.menu.main.model.entity.Page
import ru.zenriza.cinema.menu.main.model.entity.PagesResponse

import rx.Observable

interface PageService {

    @GET("v2/pages")
    fun getAllPages(@Query("cinema_id") cinemaId: Int): Observable<List<PagesResponse>>

    @GET("v2/pages/{page_id}")
    fun getPage(@Path("page_id") pageId: String,
                @Query("cinema_id") cinemaId: Long): Observable<Page>

    companion object
}
