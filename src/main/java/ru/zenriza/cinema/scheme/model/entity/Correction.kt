package ru.zenriza.cinema.scheme.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Коррекция на сеансе.
 *
 * @property value Размер коррекции.
 * @property operator Значок коррекции: `+`, `-` или `=` (см. [OPERATOR_PLUS], [OPERATOR_MINUS], [OPERATOR_ASSIGN]).
 * @property valueType Вид коррекции: `relative` или `absolute` (см.
 * [TYPE_RELATIVE] и [TYPE_ABSOLUTE]).
 */
@Keep
data class Correction(
    val value: Int,
    val operator: String, // +, -, =
    @SerializedName("value_type")
    val valueType: String // relative, absolute
) {
    /**
     * These match the raw JSON strings. operator and valueType are plain Strings, so any other
     * value still parses and callers must handle it.
     */
    companion object {
        const val TYPE_RELATIVE = "relative"
        const val TYPE_ABSOLUTE = "absolute"

        const val OPERATOR_PLUS = "+"
        const val OPERATOR_MINUS = "-"
        const val OPERATOR_ASSIGN = "="
    }
}
