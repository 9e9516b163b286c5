/*
 * Fills the fields of an ArtFragment or an ArtPresenter from an ArtModule and a parent
 * ScreenComponent, both required by the builder. On each inject call, values are read fresh from
 * the parent component or module and null-checked before they are assigned. Nothing is cached, so
 * injecting again asks the sources again and can yield new objects, such as a new ArtService.
 */
package ru.zenriza.cinema.art.presentation.di;

import dagger.internal.Preconditions;

import ru.zenriza.cinema.art.presentation.ArtFragment;
import ru.zenriza.cinema.art.presentation.ArtPresenter;
import ru.zenriza.cinema.core.di.ScreenComponent;

public final class DaggerArtComponent implements ArtComponent {
  private final ArtModule artModule;

  private final ScreenComponent coreComponent;

  /**
   * Private, so Builder.build, after its checks, is the only way to create an instance.
   */
  private DaggerArtComponent(ArtModule artModule, ScreenComponent coreComponent) {

    this.coreComponent = coreComponent;
    this.artModule = artModule;}

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public final void inject(ArtFragment artFragment) {
    // The returned instance is ignored; injection works by assigning the fields in place.
    injectArtFragment(artFragment);
  }

  @Override
  public final void inject(ArtPresenter artPresenter) {
    injectArtPresenter(artPresenter);
  }

  private ArtPresenter injectArtPresenter(ArtPresenter instance) {
    // Takes the parent's Retrofit and builds the service from it through ArtServiceFactory. A null
    // Retrofit or a null service throws NullPointerException before the field is set.
    instance.artService = ArtServiceFactory.provideArtService(
        Preconditions.checkNotNull(
            coreComponent.getRetrofit(),
            "Cannot return null from a non-@Nullable component method"));

    // Delegates to ArtPresenterFactory, which rejects a null presenter model from the module.
    instance.presenterModel = ArtPresenterFactory.provideArtPresenter(artModule);

    // The analytics field is filled from the parent component's getSender.
    instance.analytics = Preconditions.checkNotNull(
        coreComponent.getSender(),
        "Cannot return null from a non-@Nullable component method");

    // Assigned last; if an earlier check throws, this field and any not yet reached stay
    // unassigned.
    instance.errorHandler = Preconditions.checkNotNull(
        coreComponent.getErrorHandler(),
        "Cannot return null from a non-@Nullable component method");

    return instance;
  }

  private ArtFragment injectArtFragment(ArtFragment instance) {
    // The fragment gets only two values, both from the parent component; the module is not used
    // here.
    instance.picasso = Preconditions.checkNotNull(
        coreComponent.getPicasso(),
        "Cannot return null from a non-@Nullable component method");

    instance.coreConfiguration = Preconditions.checkNotNull(
        coreComponent.getConfigInfo(),
        "Cannot return null from a non-@Nullable component method");

    return instance;
  }

  public static final class Builder {
    private ArtModule artModule;

    private ScreenComponent coreComponent;

    private Builder() {
    }

    public Builder artModule(ArtModule artModule) {
      // A null argument throws NullPointerException right away instead of waiting for build.
      this.artModule = Preconditions.checkNotNull(artModule);
      return this;
    }

    public Builder screenComponent(ScreenComponent coreComponent) {
      // Same immediate null check as artModule.
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }

    public ArtComponent build() {
      // Throws IllegalStateException if artModule was never called; the next line does the same
      // for screenComponent.
      Preconditions.checkBuilderRequirement(artModule, ArtModule.class);
      Preconditions.checkBuilderRequirement(coreComponent, ScreenComponent.class);
      return new DaggerArtComponent(artModule, coreComponent);
    }
  }
}
