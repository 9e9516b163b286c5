/*
 * Contract for each step in the chain: map a throwable to an AppError, or return null to let the
 * next handler try.
 */
package ru.zenriza.cinema.error.handler.chain;

import ru.zenriza.cinema.error.AppError;

public interface ErrorHandler {
    AppError handle(Throwable th);
}
