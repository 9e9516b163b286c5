/*
 * Retrofit contract that fetches one sale by its id, sending its token as a query parameter, and
 * emits it as a Ticket.
 */
package ru.zenriza.cinema.payment_progress.model

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ru.zenriza.cinema.shared.model.entity.Ticket
import rx.Observable

interface SaleService {

  companion object Default

  @GET("/api/v3/sale/{sale_id}")
  fun getSaleInfo(
    @Path("sale_id") saleId: String,
    @Query("token") saleToken: String
  ): Observable<Ticket>

}
