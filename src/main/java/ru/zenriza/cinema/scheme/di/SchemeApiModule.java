/*
 * Creates the SchemeService implementation by passing the interface to Retrofit.create on the
 * given Retrofit instance.
 */
package ru.zenriza.cinema.scheme.di;

import retrofit2.Retrofit;

import ru.zenriza.cinema.scheme.model.SchemeService;

public final class SchemeApiModule {
    public static SchemeService provideSchemeService(Retrofit retrofit) {
        return retrofit.create(SchemeService.class);
    }
}
