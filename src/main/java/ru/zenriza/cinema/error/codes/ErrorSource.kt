/*
 * Declares a member-free ErrorCategory subtype, implemented here by DismissErrorAction.
 */
package ru.zenriza.cinema.error.codes

interface ErrorSource : ErrorCategory
