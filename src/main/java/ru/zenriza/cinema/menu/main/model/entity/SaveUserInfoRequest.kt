/*
 * Request body for saveUserInfo; the secondary constructor wraps three strings into a CardHolder.
 */
package ru.zenriza.cinema.menu.main.model.entity

import androidx.annotation.Keep

@Keep
data class SaveUserInfoRequest(val holder: CardHolder) {
    constructor(name: String, birthday: String, email: String) :
            this(CardHolder(name, birthday, email))
}
