package ru.zenriza.cinema.di;

import dagger.internal.Preconditions;

import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.parcelable.base.FullscreenPhotosFragment;

/**
 * Fills the picasso field of a FullscreenPhotosFragment from appComponent.
 */
public final class ProvidesComponent implements ParcelableListener {
  private final ScreenComponent appComponent;

  private ProvidesComponent(ScreenComponent appComponent) {
    this.appComponent = appComponent;
  }

  public static ProvidesComponentBuilder builder() {
    return new ProvidesComponentBuilder();
  }

  @Override
  public void onParcelReady(FullscreenPhotosFragment fullscreenPhotosFragment) {
    // A null Picasso from appComponent throws NullPointerException instead of leaving the field
    // unset.
    fullscreenPhotosFragment.picasso = Preconditions.checkNotNull(appComponent.getPicasso(), "Cannot return null from a non-@Nullable component method");
  }

  public static final class ProvidesComponentBuilder {
    private ScreenComponent appComponent;

    private ProvidesComponentBuilder() {
    }

    public ProvidesComponentBuilder setAppComponent(ScreenComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if setAppComponent was never called.
     */
    public ParcelableListener build() {
      Preconditions.checkBuilderRequirement(appComponent, ScreenComponent.class);
      return new ProvidesComponent(appComponent);
    }
  }
}
