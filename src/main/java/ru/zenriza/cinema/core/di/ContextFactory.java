package ru.zenriza.cinema.core.di;

import android.content.Context;

/**
 * b() delegates to provide(), so both paths return the same holder field.
 */
public final class ContextFactory implements a.a.b_2 {
    private ContextHolder module;

    public static Context provide(ContextHolder contextHolder) {
        return a.a.e.a(contextHolder.context, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object b() {
        return provide(this.module);
    }
}
