/*
 * A stand-in for com.redmadrobot.inputmask.helper.Mask (input-mask-android, not served here), with
 * only the members the app calls. A format such as "+7 ([000]) [000]-[00]-[00]" is applied as the
 * library does: each 0 in brackets takes the next digit of the text (other characters are skipped),
 * characters outside brackets are written as they are, and a text character equal to such a
 * character is taken as it. Writing stops when the text runs out.
 */
package com.redmadrobot.inputmask.helper

import com.redmadrobot.inputmask.model.CaretString

class Mask(private val format: String) {

    class Result(val formattedText: CaretString)

    fun apply(text: CaretString, autocomplete: Boolean): Result {
        val input = text.string
        val out = StringBuilder()
        var i = 0
        var inBrackets = false
        for (c in format) {
            when {
                c == '[' -> inBrackets = true
                c == ']' -> inBrackets = false
                inBrackets -> {
                    while (i < input.length && !input[i].isDigit()) i++
                    if (i == input.length) break
                    out.append(input[i++])
                }
                else -> {
                    if (i == input.length && !autocomplete) break
                    if (i < input.length && input[i] == c) i++
                    out.append(c)
                }
            }
        }
        return Result(CaretString(out.toString(), out.length))
    }

    companion object {
        /**
         * Builds a new Mask on each call and ignores customNotations; the real one caches masks by
         * format and applies the notations.
         */
        fun getOrCreate(format: String, customNotations: List<Any>): Mask = Mask(format)
    }
}
