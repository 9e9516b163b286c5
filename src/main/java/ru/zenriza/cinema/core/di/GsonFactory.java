/*
 * Creates a Gson from a GsonBuilder with no options set, so Gson's default field naming and null
 * handling apply; each get() builds a new instance and needs no dependencies.
 */
package ru.zenriza.cinema.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonFactory implements Factory<Gson> {
  public static Gson provideGson() {
    Gson gson = new GsonBuilder().create();
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(gson, "GsonBuilder().create()");
    return Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final Gson get() {
    return provideGson();
  }
}
