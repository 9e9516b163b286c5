/*
 * Supplies the ErrorHandler held by an ErrorHandlerHolder. The component calls the static provide,
 * while get does the same with the module stored at construction, and both throw
 * NullPointerException if the holder returns null.
 */
package ru.zenriza.cinema.core.di;

import ru.zenriza.cinema.error.handler.chain.ErrorHandler;

public final class ErrorHandlerFactory implements dagger.internal.Factory {
    private ErrorHandlerHolder module;

    public ErrorHandlerFactory(ErrorHandlerHolder module) {
        this.module = module;
    }

    public static ErrorHandler provide(ErrorHandlerHolder errorHandlerHolder) {
        return dagger.internal.Preconditions.checkNotNull(errorHandlerHolder.getErrorHandler(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return provide(this.module);
    }
}
