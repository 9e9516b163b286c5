/*
 * Holds a token and code length for the code view's content calls.
 */
package ru.zenriza.cinema.code.presentation

data class CodeContentViewModel(
    val token: String,
    val codeLength: Int
)
