/*
 * Common type of every result that ErrorHandler.handle returns; it declares no members.
 */
package ru.zenriza.cinema.error;

public interface AppError {
}
