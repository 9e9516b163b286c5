/*
 * Wires the cinema-info screen: the Builder takes a CinemaInfoServiceModule and a ScreenComponent,
 * and the built component fills a CinemaInfoPresenter's public fields on inject. The
 * CinemaInfoService is built from the core component's Retrofit on every call, and the presenter
 * model is read from the module held since construction. The error handler and analytics come
 * straight from the core component.
 */
package ru.zenriza.cinema.repertory.di;

import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.repertory.presentation.info.CinemaInfoPresenter;

public final class DaggerCinemaInfoComponent implements CinemaInfoComponent {
  private final ScreenComponent coreComponent;
  
  private final CinemaInfoServiceModule cinemaInfoModule;
  
  /**
   * Private, so instances come only from Builder.build(), which has already checked both
   * arguments.
   */
  private DaggerCinemaInfoComponent(CinemaInfoServiceModule cinemaInfoModuleParam, ScreenComponent coreComponentParam) {
    this.coreComponent = coreComponentParam;
    this.cinemaInfoModule = cinemaInfoModuleParam;
  }
  
  public static Builder builder() {
    return new Builder();
  }
  
  @Override
  public final void inject(CinemaInfoPresenter cinemaInfoPresenter) {
    injectCinemaInfoPresenter(cinemaInfoPresenter);
  }
  
  /**
   * Any null from the core component or the module aborts with NullPointerException, leaving the
   * fields assigned before it in place.
   */
  private CinemaInfoPresenter injectCinemaInfoPresenter(CinemaInfoPresenter instance) {
    instance.cinemaInfoService = CinemaInfoServiceFactory.provideCinemaInfoService(dagger.internal.Preconditions.checkNotNull(coreComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
    instance.presenterModel = CinemaInfoPresenterFactory.provideCinemaInfoPresenter(cinemaInfoModule);
    instance.errorHandler = dagger.internal.Preconditions.checkNotNull(coreComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    instance.analytics = dagger.internal.Preconditions.checkNotNull(coreComponent.getSender(), "Cannot return null from a non-@Nullable component method");
    return instance;
  }
  
  public static final class Builder {
    private CinemaInfoServiceModule cinemaInfoModule;
    
    private ScreenComponent coreComponent;
    
    private Builder() {}
    
    public final Builder setCinemaInfoModule(CinemaInfoServiceModule cinemaInfoServiceModule) {
      // A null module throws NullPointerException here, at the setter.
      this.cinemaInfoModule = dagger.internal.Preconditions.checkNotNull(cinemaInfoServiceModule);
      return this;
    }
    
    public final Builder setCoreComponent(ScreenComponent screenComponent) {
      this.coreComponent = dagger.internal.Preconditions.checkNotNull(screenComponent);
      return this;
    }
    
    public final CinemaInfoComponent build() {
      // Throws IllegalStateException naming the class whose setter was never called; both setters
      // are required.
      dagger.internal.Preconditions.checkBuilderRequirement(cinemaInfoModule, CinemaInfoServiceModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(coreComponent, ScreenComponent.class);
      return new DaggerCinemaInfoComponent(cinemaInfoModule, coreComponent);
    }
  }
}
