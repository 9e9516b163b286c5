/*
 * Retrofit endpoints for two ticket actions: refund posts to the sale's refund path and removal
 * deletes the sale. Both take the sale id and a token query and return a Completable.
 */
package ru.zenriza.cinema.ticket.action.model

import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Completable

interface TicketActionService {

    companion object DEFAULT

    @POST("v2/sale/{sale_id}/refund")
    fun postRefund(
        @Path("sale_id") saleId: String,
        @Query("token") token: String
    ): Completable

    @DELETE("v2/sale/{sale_id}")
    fun postRemove(
        @Path("sale_id") saleId: String,
        @Query("token") token: String
    ): Completable
}
