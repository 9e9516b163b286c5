/*
 * Declares a member-free interface that ErrorScope, ErrorSource, ErrorTier and ErrorCode extend.
 */
package ru.zenriza.cinema.error.codes

interface ErrorCategory
