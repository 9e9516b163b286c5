/*
 * Wraps another ErrorHandler so that each handled throwable is also passed to an ErrorConsumer.
 */
package ru.zenriza.cinema.error;

import ru.zenriza.cinema.error.handler.chain.ErrorHandler;
import ru.zenriza.cinema.error.handler2.ErrorConsumer;

public final class LoggingErrorHandler implements ErrorHandler {
    private final ErrorHandler delegate;
    private final ErrorConsumer logger;

    public LoggingErrorHandler(ErrorHandler errorHandler, ErrorConsumer errorConsumer) {
        this.delegate = errorHandler;
        this.logger = errorConsumer;
    }

    @Override
    public final AppError handle(Throwable th) {
        // The delegate maps the throwable before the consumer runs, so a throw from the delegate
        // skips logging; the delegate's result is returned unchanged, even when it is null.
        AppError handle = this.delegate.handle(th);
        this.logger.accept(th);
        return handle;
    }
}
