/*
 * Stores a card number and PIN code in SharedPreferences behind the AccountCache token and email
 * methods: the token slot holds the card number and the email slot holds the PIN code. Both
 * setters go through commitPreference, whose Observable writes nothing until it is subscribed.
 */
package ru.zenriza.cinema.core.model

import android.annotation.SuppressLint
import android.content.SharedPreferences
import rx.Observable

class CardPreferences2(private val preferences: SharedPreferences) : AccountCache {

    companion object {
        private const val CARD_NUMBER = "CARD_NUMBER"
        private const val CARD_PIN_CODE = "CARD_PIN_CODE"
    }

    override fun getToken(): String? {
        return preferences.getString(CARD_NUMBER, null)
    }

    override fun setEmail(email: String?): Observable<Boolean> {
        return commitPreference(CARD_PIN_CODE, email)
    }

    override fun getEmail(): String? {
        return preferences.getString(CARD_PIN_CODE, null)
    }

    override fun setToken(token: String?): Observable<Boolean> {
        return commitPreference(CARD_NUMBER, token)
    }

    // Stores the value under the key, or removes the key when the value is null
    @SuppressLint("ApplySharedPref")
    private fun commitPreference(key: String, value: String?): Observable<Boolean> {
        // fromCallable defers the write until subscription; commit() runs synchronously on the
        // subscribing thread and its success flag becomes the emitted value.
        return Observable.fromCallable {
            val editor = preferences.edit()
            with(value?.let { editor.putString(key, value) } ?: editor.remove(key)) {
                commit()
            }
        }
    }
}
