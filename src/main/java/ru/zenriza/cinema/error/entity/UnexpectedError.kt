package ru.zenriza.cinema.error.entity

import ru.zenriza.cinema.error.AppError

/**
 * What ValidationErrorHandler gives for validation and runtime exceptions.
 */
class UnexpectedError : AppError
