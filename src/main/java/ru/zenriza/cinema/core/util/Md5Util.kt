/*
 * Hashes a string with MD5 and renders the digest as lowercase hex, two characters per byte.
 */
package ru.zenriza.cinema.core.util

import java.security.MessageDigest

/**
 * Вычислить хеш MD5 для строки
 */
object Md5Util {

    fun md5(text: String): String = MessageDigest.getInstance("MD5")
        .digest(text.toByteArray())
        .joinToString("") { byteToHex(it) }

    fun byteToHex(b: Byte): String {
        // High nibble first, so byte 0x0A becomes "0a".
        return "" + Character.forDigit((b.toInt() shr 4) and 0xF, 16) +
            Character.forDigit((b.toInt() and 0xF), 16)
    }
}
