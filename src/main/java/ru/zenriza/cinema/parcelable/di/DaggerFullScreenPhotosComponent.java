/*
 * Holds a ScreenComponent and, whenever onParcelReady receives a FullscreenPhotosFragment, sets
 * that fragment's Picasso from it. The component is exposed as a ParcelableListener, so callers
 * see only onParcelReady. The builder's screenComponent setter must be called before build.
 * getPicasso is asked again on every call, and nothing is cached.
 */
package ru.zenriza.cinema.parcelable.di;

import dagger.internal.Preconditions;

import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.di.ParcelableListener;
import ru.zenriza.cinema.parcelable.base.FullscreenPhotosFragment;

/**
 * Fills the picasso field of a FullscreenPhotosFragment from appComponent.
 */
public final class DaggerFullScreenPhotosComponent implements ParcelableListener {
  /**
   * Kept for the component's lifetime and read on every onParcelReady call.
   */
  private final ScreenComponent appComponent;

  private DaggerFullScreenPhotosComponent(ScreenComponent appComponent) {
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

    /**
     * Null fails here with NullPointerException; a second call replaces the stored component.
     */
    public ProvidesComponentBuilder screenComponent(ScreenComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if screenComponent was never called.
     */
    public ParcelableListener build() {
      Preconditions.checkBuilderRequirement(appComponent, ScreenComponent.class);
      return new DaggerFullScreenPhotosComponent(appComponent);
    }
  }
}
