/*
 * Dagger factory for ArtPresenterModel. It asks the held ArtModule for its presenter model on
 * every get and throws NullPointerException when the module returns null.
 */
package ru.zenriza.cinema.art.presentation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.zenriza.cinema.art.presentation.ArtPresenterModel;

public final class ArtPresenterFactory implements Factory<ArtPresenterModel> {

  /**
   * Despite its name, this holds the ArtModule itself rather than a provider, and get calls it
   * directly.
   */
  private ArtModule presenterHolderProvider;

  public ArtPresenterFactory(ArtModule presenterHolderProvider) {
    this.presenterHolderProvider = presenterHolderProvider;
  }

  /**
   * Static, so DaggerArtComponent can call it with its own module without creating a factory
   * instance.
   */
  public static ArtPresenterModel provideArtPresenter(ArtModule instance) {
    return Preconditions.checkNotNull(instance.getPresenterModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final ArtPresenterModel get() {
    return ArtPresenterFactory.provideArtPresenter(presenterHolderProvider);
  }
}
