/*
 * Declares the HTTP endpoints that Retrofit turns into city list, app info and city-choice calls,
 * each returned as an RxJava Single or Completable.
 */
package ru.zenriza.cinema.city.model

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import rx.Completable
import rx.Single

import ru.zenriza.cinema.city.model.entity.CityList
import ru.zenriza.cinema.city.model.entity.SetCityRequest
import ru.zenriza.cinema.core.model.entity.AppInfo

interface CityService {

    @GET("v2/app?with_cities=true")
    fun getAllCities(): Single<CityList>

    /**
     * Retrofit appends city_id and with_contacts to the fixed with_cinemas=true query.
     */
    @GET("v2/app?with_cinemas=true")
    fun getCinemasInfo(@Query("city_id") cityId: Long, @Query("with_contacts") withContacts: Boolean): Single<AppInfo>

    @GET("v2/app")
    fun getAppInfo(@Query("with_cities") withCities: Boolean,
                   @Query("with_cinemas") withCinemas: Boolean,
                   @Query("with_contacts") withContacts: Boolean): Single<AppInfo>

    /**
     * The request body is serialized by the Retrofit converter, and Completable signals only
     * success or error.
     */
    @POST("v2/notification/city")
    fun postSetCity(@Body request: SetCityRequest): Completable

    companion object Holder
}
