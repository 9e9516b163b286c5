package ru.zenriza.cinema.core.di;

import ru.zenriza.cinema.error.handler.chain.ErrorHandler;

public final class ErrorHandlerFactory implements a.a.b_2 {
    private ErrorHandlerHolder module;

    /**
     * Hands back the holder's errorHandler unchanged. The component calls this on every
     * errorHandler() request.
     */
    public static ErrorHandler provide(ErrorHandlerHolder errorHandlerHolder) {
        return a.a.e.a(errorHandlerHolder.errorHandler, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object b() {
        return provide(this.module);
    }
}
