/*
 * AppError carrying a numeric code and a message, with value equality over both fields.
 */
package ru.zenriza.cinema.error.entity

import androidx.annotation.Keep
import ru.zenriza.cinema.error.AppError

@Keep
class ServerError(val code: Int, val message: String) : AppError {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ServerError

        return code == other.code && message == other.message
    }

    /**
     * Example: code 2 with a message hash of h gives 62 + h.
     */
    override fun hashCode(): Int = code * 31 + message.hashCode()
}
