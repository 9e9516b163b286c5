/*
 * Declares a member-free ErrorTier singleton that ErrorView2 uses as its last content fallback.
 */
package ru.zenriza.cinema.error.codes

object UnknownErrorCode : ErrorTier
