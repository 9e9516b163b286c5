/*
 * Marker error type with no fields, implementing AppError.
 */
package ru.zenriza.cinema.error.entity

import ru.zenriza.cinema.error.AppError

class NetworkError : AppError
