/*
 * Retrofit definition for posting a feedback message about a sale; it returns an RxJava
 * Completable, which carries no response body.
 */
package ru.zenriza.cinema.payment.model

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.zenriza.cinema.payment.model.entity.FeedbackSendMessageRequest
import rx.Completable

interface FeedbackService {

    /**
     * sale_id fills the path and the token goes as a query parameter.
     */
    @POST("v2/sale/{sale_id}/feedback")
    fun postMessage(
        @Path("sale_id") saleId: String,
        @Query("token") token: String,
        @Body request: FeedbackSendMessageRequest,
    ): Completable

    companion object Instance
}
