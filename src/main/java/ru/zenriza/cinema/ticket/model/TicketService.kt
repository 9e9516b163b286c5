/*
 * Declares a Retrofit GET on v2/sales that sends udid and with_statuses as query parameters and
 * emits the decoded TicketList as an rx Observable.
 */
package ru.zenriza.cinema.ticket.model

import retrofit2.http.GET
import retrofit2.http.Query
import ru.zenriza.cinema.ticket.model.entity.TicketList
import rx.Observable

interface TicketService {

  companion object Holder

  @GET("v2/sales") fun getAllTickets(
      @Query("udid") udid: String,
      @Query("with_statuses") withStatuses: Boolean
  ): Observable<TicketList>
}
