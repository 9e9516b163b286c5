/*
 * Persists the account email and token in SharedPreferences under fixed keys, exposing reads and
 * writes as lazy Observables. getPreference checks the stored value only when subscribed, and
 * completes without emitting when the value is missing or blank. putPreference commits
 * synchronously on subscription and emits the commit result. getTokenOnce reads the token directly
 * and, unlike getToken, returns a blank string as stored.
 */
package ru.zenriza.cinema.core.model

import android.annotation.SuppressLint
import android.content.SharedPreferences
import rx.Observable

@SuppressLint("ApplySharedPref")
class AccountPreferences(private val preferences: SharedPreferences) : AccountStorage {

  companion object {
    private const val EMAIL = "EMAIL"
    private const val TOKEN = "ACCOUNT_TOKEN"
  }

  override fun setEmail(email: String): Observable<Boolean> {
    return putPreference(EMAIL, email)
  }

  override fun getEmail(): Observable<String> {
    return getPreference(EMAIL)
  }

  override fun setToken(token: String?): Observable<Boolean> {
    return putPreference(TOKEN, token)
  }

  override fun getToken(): Observable<String> {
    return getPreference(TOKEN)
  }

  override fun getTokenOnce(): String? {
    return preferences.getString(TOKEN, null)
  }

  private fun getPreference(key: String): Observable<String> {
    return Observable.defer {
      val preference = preferences.getString(key, null)
      if (preference.isNullOrBlank()) {
        Observable.empty()
      } else {
        Observable.just(preference)
      }
    }
  }

  @SuppressLint("ApplySharedPref")
  private fun putPreference(key: String, value: String?): Observable<Boolean> {
    return Observable.fromCallable {
      preferences.edit()
          .run {
            // A null value removes the key rather than storing null, so a later read sees it as
            // missing.
            value?.let { putString(key, value) } ?: remove(key)
          }
          .commit()
    }
  }
}
