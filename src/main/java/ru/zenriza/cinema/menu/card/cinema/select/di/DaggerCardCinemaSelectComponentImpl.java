/*
 * The builder produces the component; build needs only a ScreenComponent, and the
 * ProfileServiceProvider always falls back to its object instance because no setter assigns it.
 * Each inject call sets the presenter's errorHandler, profileService and analytics in that order,
 * reading the ScreenComponent's getters afresh.
 */
package ru.zenriza.cinema.menu.card.cinema.select.di;

import dagger.internal.Preconditions;
import ru.zenriza.cinema.core.di.RouterHolder;
import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.menu.card.cinema.select.CardCinemaSelectPresenter;
import ru.zenriza.cinema.menu.main.di.ProfileServiceFactory;
import ru.zenriza.cinema.menu.main.di.ProfileServiceProvider;

/**
 * Fills a CardCinemaSelectPresenter's fields from the ScreenComponent. Nothing is cached, so each
 * inject call reads the dependencies again.
 */
public final class DaggerCardCinemaSelectComponentImpl implements CardCinemaSelectComponent {
  private final ProfileServiceProvider apiModule;

  private final ScreenComponent dependencies;

  /**
   * Private; only Builder.build creates instances, and only after checking that dependencies is
   * set.
   */
  private DaggerCardCinemaSelectComponentImpl(ProfileServiceProvider apiModuleParam,
      ScreenComponent dependenciesParam) {

    this.dependencies = dependenciesParam;
    this.apiModule = apiModuleParam;
  }

  /**
   * Returns a new builder on each call, so builds never share builder state.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(CardCinemaSelectPresenter presenter) {
    // The helper returns the presenter it filled; that return value is discarded here.
    injectCardCinemaSelectPresenter(presenter);
  }

  private CardCinemaSelectPresenter injectCardCinemaSelectPresenter(
      CardCinemaSelectPresenter instance) {
    // If a ScreenComponent getter returns null, checkNotNull throws NullPointerException. Fields
    // assigned before that point stay set.
    instance.errorHandler = Preconditions.checkNotNull(
        dependencies.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    // Every injection builds a new ProfileService from the Retrofit instance.
    instance.profileService = ProfileServiceFactory.provideProfileService(
        Preconditions.checkNotNull(
            dependencies.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
    instance.analytics = Preconditions.checkNotNull(
        dependencies.getSender(), "Cannot return null from a non-@Nullable component method");
    // Returns the same presenter it was given, not a copy.
    return instance;
  }

  /**
   * Collects the ScreenComponent; setDependencies may be called again to replace it, and a null
   * argument throws NullPointerException at once.
   */
  public static final class Builder {
    private ProfileServiceProvider apiModule;

    private ScreenComponent dependencies;

    private Builder() {
    }

    // No-op: the dependency is only null-checked, never stored.
    @Deprecated
    public Builder setCoreDependency(RouterHolder dependencyParam) {
      Preconditions.checkNotNull(dependencyParam);
      return this;
    }

    public Builder setDependencies(ScreenComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    public CardCinemaSelectComponent build() {
      // On a second build from the same builder, the field is already set and keeps the same
      // instance.
      if (apiModule == null) {
        this.apiModule = ProfileServiceProvider.INSTANCE;
      }
      // Throws IllegalStateException if setDependencies was never called. The
      // ProfileServiceProvider above always gets a default instead.
      Preconditions.checkBuilderRequirement(dependencies, ScreenComponent.class);
      // Each build returns a new component; two builds from one builder share the same
      // ScreenComponent.
      return new DaggerCardCinemaSelectComponentImpl(apiModule, dependencies);
    }
  }
}
