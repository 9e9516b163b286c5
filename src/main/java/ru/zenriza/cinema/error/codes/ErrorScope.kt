/*
 * Declares a member-free ErrorCategory subtype implemented by NoErrorCodeHandler and
 * RetryErrorAction.
 */
package ru.zenriza.cinema.error.codes

interface ErrorScope : ErrorCategory
