/*
 * Pulls the Context out of a ContextHolder through the static provide or the instance get, turning
 * a null Context into a NullPointerException instead of passing it on.
 */
package ru.zenriza.cinema.core.di;

import android.content.Context;

public final class ContextFactory implements dagger.internal.Factory {
    private ContextHolder module;

    public ContextFactory(ContextHolder module) {
        this.module = module;
    }

    public static Context provide(ContextHolder contextHolder) {
        return dagger.internal.Preconditions.checkNotNull(contextHolder.getContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return provide(this.module);
    }
}
