/*
 * Declares a member-free singleton whose only type is ClientError.
 */
package ru.zenriza.cinema.error.codes

object FallbackErrorHandler : ClientError
