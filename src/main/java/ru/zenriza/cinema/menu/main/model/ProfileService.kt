/*
 * Retrofit calls for the user's account: reading it with its cards, listing cinema groups by city,
 * registering a card, saving holder details and deleting the auth token.
 */
package ru.zenriza.cinema.menu.main.model

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

import ru.zenriza.cinema.menu.main.model.entity.AccountResponse
import ru.zenriza.cinema.menu.main.model.entity.CinemaGroupsResponse
import ru.zenriza.cinema.menu.main.model.entity.SaveUserInfoRequest

import rx.Observable

interface ProfileService {

    @GET("v3/account")
    fun getAccount(): Observable<AccountResponse>

    /**
     * Returns Unit, so subscribers learn only of completion or error.
     */
    @POST("v3/account/card/register")
    fun createCard(@Query("group_id") groupId: String): Observable<Unit>

    @GET("v3/account/groups")
    fun getCinemaGroups(@Query("city_id") cityId: String): Observable<CinemaGroupsResponse>

    @DELETE("v2/account/auth/token")
    fun logout(): Observable<Unit>

    /**
     * Sends the holder fields under a holder key, the same shape AccountResponse returns them in.
     */
    @PUT("v2/account")
    fun saveUserInfo(@Body saveUserInfoRequest: SaveUserInfoRequest): Observable<Unit>

    companion object
}
