/*
 * Tries its handlers in the order given and returns the first non-null AppError, so earlier
 * handlers take precedence. If none matches, or the list is empty, the result is null.
 */
package ru.zenriza.cinema.error.handler.chain;

import java.util.Arrays;
import java.util.List;

import ru.zenriza.cinema.error.AppError;

public final class CompositeErrorHandler implements ErrorHandler {
    private final List<ErrorHandler> handlers;

    public CompositeErrorHandler(ErrorHandler... errorHandlerArr) {
        this.handlers = Arrays.asList(errorHandlerArr);
    }

    @Override
    public final AppError handle(Throwable th) {
        int size = this.handlers.size();
        AppError appError = null;
        for (int i = 0; appError == null && i < size; i++) {
            appError = this.handlers.get(i).handle(th);
        }
        return appError;
    }
}
