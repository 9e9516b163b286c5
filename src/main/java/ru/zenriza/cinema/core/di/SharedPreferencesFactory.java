package ru.zenriza.cinema.core.di;

import android.content.SharedPreferences;

public final class SharedPreferencesFactory implements a.a.b_2 {
    private ContextHolder module;

    /**
     * Every caller opens the same file named "default" with mode 0, MODE_PRIVATE. Renaming it
     * leaves earlier stored data unread here.
     */
    public static SharedPreferences provide(ContextHolder contextHolder) {
        SharedPreferences sharedPreferences = contextHolder.context.getSharedPreferences("default", 0);
        kotlin.d.b.i.a(sharedPreferences, "context.getSharedPrefere\u2026t\", Context.MODE_PRIVATE)");
        return a.a.e.a(sharedPreferences, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object b() {
        return provide(this.module);
    }
}
