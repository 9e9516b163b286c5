package ru.zenriza.cinema.error.codes

/**
 * The payment screen resolves this singleton's content when a cancel failure matches no known code.
 */
object CancelErrorCode : ErrorSource
