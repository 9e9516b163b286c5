/*
 * Declares a member-free singleton whose only type is ErrorScope.
 */
package ru.zenriza.cinema.error.codes

object RetryErrorAction : ErrorScope
