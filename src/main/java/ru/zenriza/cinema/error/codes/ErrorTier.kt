/*
 * Declares a member-free ErrorCategory subtype used by UnknownErrorCode and several ErrorCode
 * objects.
 */
package ru.zenriza.cinema.error.codes

interface ErrorTier : ErrorCategory
