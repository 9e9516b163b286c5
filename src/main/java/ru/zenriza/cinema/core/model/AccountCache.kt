/*
 * Contract for a synchronous email and token store whose setters return Observable<Boolean>.
 */
package ru.zenriza.cinema.core.model

import rx.Observable

interface AccountCache {

  fun setEmail(email: String?): Observable<Boolean>

  fun getEmail(): String?

  fun setToken(token: String?): Observable<Boolean>

  fun getToken(): String?
}
