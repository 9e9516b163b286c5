/*
 * Retrofit declarations of three POST calls that ask the server to predict a sale, each returning
 * an RxJava Observable of PredictResponse; the request is sent only when that Observable is
 * subscribed.
 */
package ru.zenriza.cinema.confirm.model

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

import ru.zenriza.cinema.confirm.model.entity.request.HallSalePredictRequest
import ru.zenriza.cinema.confirm.model.entity.request.SalePredictRequest
import ru.zenriza.cinema.confirm.model.entity.request.SubsalePredictRequest
import ru.zenriza.cinema.confirm.model.entity.response.PredictResponse

interface PredictService {
    /**
     * All input travels in the JSON body, with no path or query parts.
     */
    @POST("v4/sale/predict")
    fun salePredict(@Body request: SalePredictRequest): Observable<PredictResponse>

    /**
     * Predicts a subsale of an existing sale: saleId fills the path segment and token is sent as a
     * query parameter.
     */
    @POST("v3/sale/{sale_id}/subsale/predict")
    fun subsalePredict(
        @Path("sale_id") saleId: String,
        @Query("token") token: String,
        @Body request: SubsalePredictRequest
    ): Observable<PredictResponse>

    /**
     * Uses the same path and query parameters as subsalePredict, but under hall and with a body of
     * bar items only.
     */
    @POST("v3/sale/{sale_id}/subsale/hall/predict")
    fun hallSalePredict(
        @Path("sale_id") saleId: String,
        @Query("token") token: String,
        @Body request: HallSalePredictRequest
    ): Observable<PredictResponse>

    companion object
}
