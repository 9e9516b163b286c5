/*
 * Maps ValidationException and common runtime failures (null pointers, illegal arguments and
 * illegal states) to a new UnexpectedError each time. Subclasses of the listed types match as
 * well, and any other throwable returns null.
 */
package ru.zenriza.cinema.error.handler;

import kotlin.KotlinNullPointerException;

import ru.zenriza.cinema.error.AppError;
import ru.zenriza.cinema.error.entity.UnexpectedError;
import ru.zenriza.cinema.error.exception.ValidationException;
import ru.zenriza.cinema.error.handler.chain.ClassMatchingHandler;

public final class ValidationErrorHandler extends ClassMatchingHandler {
    public ValidationErrorHandler() {
        super(new ErrorSupplier() {
            @Override
            public final AppError create() {
                return new UnexpectedError();
            }
        }, ValidationException.class, NullPointerException.class, IllegalArgumentException.class, KotlinNullPointerException.class, IllegalStateException.class);
    }
}
