package ru.zenriza.cinema.error.exception

/**
 * Thrown when input fails validation; ValidationErrorHandler maps it to UnexpectedError.
 */
class ValidationException(message: String? = null) : Exception(message)
