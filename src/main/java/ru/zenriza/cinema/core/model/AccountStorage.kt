/*
 * Account email and token storage contract: Observable reads and writes plus one synchronous token
 * read.
 */
package ru.zenriza.cinema.core.model

import rx.Observable

interface AccountStorage {

  fun setEmail(email: String): Observable<Boolean>

  fun getEmail(): Observable<String>

  fun setToken(token: String?): Observable<Boolean>

  fun getToken(): Observable<String>

  fun getTokenOnce(): String?
}
