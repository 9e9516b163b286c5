/*
 * Supplies the process-wide Picasso instance from Picasso.get() instead of building one, so every
 * injection shares its cache and settings.
 */
package ru.zenriza.cinema.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.squareup.picasso.Picasso;

public final class PicassoModule implements Factory<Picasso> {
  public static Picasso providePicasso() {
    Picasso picasso = Picasso.get();
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(picasso, "Picasso.get()");
    return Preconditions.checkNotNull(picasso, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final Picasso get() {
    return providePicasso();
  }
}
