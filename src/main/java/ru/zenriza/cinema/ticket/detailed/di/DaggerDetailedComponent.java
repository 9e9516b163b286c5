/*
 * Wires the detailed-ticket screen from a ScreenComponent. The Builder takes that component, and
 * build returns a DetailedInjector whose two inject methods fill fields on the fragment and on the
 * presenter. The fragment gets the Picasso instance. The presenter gets the analytics sender, the
 * error handler and a DetailedService built from the component's Retrofit. Every value read from
 * the ScreenComponent is null-checked when inject runs, so a component method that returns null
 * fails there with a NullPointerException carrying the given message.
 */
package ru.zenriza.cinema.ticket.detailed.di;

import dagger.internal.Preconditions;

import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.ticket.detailed.presentation.DetailedFragment;
import ru.zenriza.cinema.ticket.detailed.presentation.DetailedPresenter;

public final class DaggerDetailedComponent implements DetailedInjector {
  private final ScreenComponent coreComponent;
  private final DetailedServiceFactory detailedModule;
  private DaggerDetailedComponent(DetailedServiceFactory detailedServiceFactoryParam, ScreenComponent coreComponentParam) {
    this.coreComponent = coreComponentParam;
    this.detailedModule = detailedServiceFactoryParam;
  }
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public final void inject(DetailedFragment detailedFragment) {
    injectDetailedFragment(detailedFragment);
  }

  @Override
  public final void inject(DetailedPresenter detailedPresenter) {
    injectDetailedPresenter(detailedPresenter);
  }

  private DetailedFragment injectDetailedFragment(DetailedFragment detailedFragment) {
    detailedFragment.picasso = Preconditions.checkNotNull(coreComponent.getPicasso(), "Cannot return null from a non-@Nullable component method");
    return detailedFragment;
  }

  private DetailedPresenter injectDetailedPresenter(DetailedPresenter detailedPresenter) {
    detailedPresenter.analytics = Preconditions.checkNotNull(coreComponent.getSender(), "Cannot return null from a non-@Nullable component method");
    // A service is obtained on every inject call from the Retrofit current at that moment; this
    // component does not cache it.
    detailedPresenter.service = DetailedServiceFactory2.provideDetailedService(Preconditions.checkNotNull(coreComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
    detailedPresenter.errorHandler = Preconditions.checkNotNull(coreComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    return detailedPresenter;
  }
  public static final class Builder {
    private ScreenComponent coreComponent;
    private DetailedServiceFactory detailedModule;
    private Builder() {
    }

    public final Builder coreComponent(ScreenComponent coreComponent) {
      // A null argument fails here immediately with a NullPointerException, instead of later at
      // build.
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }

    /**
     * detailedModule falls back to the shared INSTANCE when unset. coreComponent has no default,
     * so build throws an IllegalStateException if coreComponent(...) was never called.
     */
    public final DetailedInjector build() {
      if (detailedModule == null) {
      this.detailedModule = DetailedServiceFactory.INSTANCE;
      }
      Preconditions.checkBuilderRequirement(coreComponent, ScreenComponent.class);
      return new DaggerDetailedComponent(detailedModule, coreComponent);
    }
  }
}
