/*
 * Declares the two subsale endpoints as Retrofit calls that return RxJava Observables; each takes
 * the sale id in the path and the sale token as a query parameter.
 */
package ru.zenriza.cinema.subsale.model

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.zenriza.cinema.scheme.model.entity.HallBar
import ru.zenriza.cinema.subsale.model.entity.Goods

import rx.Observable

interface SubsaleService {

    @GET("v2/sale/{sale_id}/subsale/production")
    fun getSaleGoods(@Path(value = "sale_id") saleId: String,
                     @Query(value = "token") token: String): Observable<Goods>

    /**
     * Same inputs as the goods call, but it returns hall bar data.
     */
    @GET("v2/sale/{sale_id}/subsale/hall/production")
    fun getHallBar(@Path(value = "sale_id") saleId: String,
                   @Query(value = "token") token: String): Observable<HallBar>

    companion object Holder
}
