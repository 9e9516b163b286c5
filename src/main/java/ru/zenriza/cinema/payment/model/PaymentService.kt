/*
 * Retrofit definitions for the sale lifecycle: creating a sale, cancelling it and adding subsales
 * to it, each returning an RxJava Single.
 */
package ru.zenriza.cinema.payment.model

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.zenriza.cinema.payment.model.entity.PaymentRequest
import ru.zenriza.cinema.payment.model.entity.PaymentResponse
import ru.zenriza.cinema.payment.model.entity.PaymentSubsaleRequest
import rx.Single

interface PaymentService {

    @POST("v2/sale/create")
    fun postPayment(@Body request: PaymentRequest): Single<PaymentResponse>

    /**
     * Cancelling needs the sale_id and token of an existing sale and yields Single<Unit>, so
     * callers learn only success or error.
     */
    @POST("v2/sale/{sale_id}/cancel")
    fun cancelPayment(@Path("sale_id") saleId: String,
                      @Query("token") token: String): Single<Unit>

    /**
     * The hall subsale and the generic subsale calls share request and response types and differ
     * only in their path.
     */
    @POST("v2/sale/{sale_id}/subsale/hall")
    fun postHallSalePayment(@Path("sale_id") saleId: String,
                            @Query("token") token: String,
                            @Body request: PaymentSubsaleRequest): Single<PaymentResponse>

    @POST("v2/sale/{sale_id}/subsale")
    fun postSubsalePayment(@Path("sale_id") saleId: String,
                           @Query("token") token: String,
                           @Body request: PaymentSubsaleRequest): Single<PaymentResponse>

    companion object Instance
}
