/*
 * Opens the preferences file named default from the holder's Context, through either the static
 * provide or the instance get.
 */
package ru.zenriza.cinema.core.di;

import android.content.SharedPreferences;

public final class SharedPreferencesFactory implements dagger.internal.Factory {
    private ContextHolder module;

    public SharedPreferencesFactory(ContextHolder module) {
        this.module = module;
    }

    public static SharedPreferences provide(ContextHolder contextHolder) {
        // Mode 0 is Context.MODE_PRIVATE; every caller gets the same named file, so values written
        // through one consumer are visible to the others.
        SharedPreferences sharedPreferences = contextHolder.getContext().getSharedPreferences("default", 0);
        // This Kotlin check and the Dagger check below both reject null, and this one puts the
        // expression text in its message.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026t\", Context.MODE_PRIVATE)");
        return dagger.internal.Preconditions.checkNotNull(sharedPreferences, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return provide(this.module);
    }
}
