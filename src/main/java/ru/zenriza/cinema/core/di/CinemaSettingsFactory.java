package ru.zenriza.cinema.core.di;

import ru.zenriza.cinema.core.model.CinemaSettings;

public final class CinemaSettingsFactory implements a.a.b_2 {
    private DynamicAppInfoHolder module;

    /**
     * CinemaSettings is the holder's dynamicAppInfo field, returned as is, with no copy made here.
     */
    public static CinemaSettings provide(DynamicAppInfoHolder dynamicAppInfoHolder) {
        return a.a.e.a(dynamicAppInfoHolder.dynamicAppInfo, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object b() {
        return provide(this.module);
    }
}
