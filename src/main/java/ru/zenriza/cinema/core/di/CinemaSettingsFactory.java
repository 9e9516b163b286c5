/*
 * Exposes the DynamicAppInfoHolder's CinemaSettings in two ways: through the static provide, which
 * the component calls directly, and through get for callers holding a factory instance. A null
 * result throws NullPointerException.
 */
package ru.zenriza.cinema.core.di;

import ru.zenriza.cinema.core.model.CinemaSettings;

public final class CinemaSettingsFactory implements dagger.internal.Factory {
    private DynamicAppInfoHolder module;

    public CinemaSettingsFactory(DynamicAppInfoHolder module) {
        this.module = module;
    }

    public static CinemaSettings provide(DynamicAppInfoHolder dynamicAppInfoHolder) {
        return dagger.internal.Preconditions.checkNotNull(dynamicAppInfoHolder.getDynamicAppInfo(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return provide(this.module);
    }
}
