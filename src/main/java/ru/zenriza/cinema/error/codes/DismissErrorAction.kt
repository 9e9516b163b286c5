/*
 * Declares a member-free singleton whose only type is ErrorSource.
 */
package ru.zenriza.cinema.error.codes

object DismissErrorAction : ErrorSource
