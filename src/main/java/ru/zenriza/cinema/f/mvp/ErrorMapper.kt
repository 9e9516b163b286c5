/*
 * Turns a Throwable into the value handed to view error methods.
 */
package ru.zenriza.cinema.f.mvp

interface ErrorMapper {
    fun mapError(error: Throwable): Any?
}
