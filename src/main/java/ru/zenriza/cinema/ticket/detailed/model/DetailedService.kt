/*
 * Retrofit API that posts a refund for a sale, with the token as a query parameter; the
 * Completable carries no response body.
 */
package ru.zenriza.cinema.ticket.detailed.model

import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Completable

interface DetailedService {

    @POST("v2/sale/{sale_id}/refund")
    fun postRefund(@Path("sale_id") saleId: String, @Query("token") token: String): Completable

    companion object
}
