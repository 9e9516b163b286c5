/*
 * Dagger component for the city selector; its builder takes a CityModule and a ScreenComponent,
 * and inject then fills a CitySelectorPresenter from them. The context and Retrofit instance pass
 * through ContextHelperFactory and CityServiceFactory to become the presenter's storage and
 * service. The presenterModel comes from the CityModule. The managers, sender, settings and error
 * handler are copied straight from the ScreenComponent.
 */
package ru.zenriza.cinema.city.di;

import dagger.internal.Preconditions;

import ru.zenriza.cinema.city.presentation.CitySelectorPresenter;
import ru.zenriza.cinema.core.di.ContextHelperFactory;
import ru.zenriza.cinema.core.di.PreferencesModule;
import ru.zenriza.cinema.core.di.ScreenComponent;

/**
 * Holds the modules fixed at build time; each inject call fills one presenter's fields from them.
 */
public final class DaggerCitySelectorComponent implements CitySelectorInjector {
  /**
   * Read on every inject; none of its getter results are kept between calls.
   */
  private final ScreenComponent appComponent;
  
  private final PreferencesModule presenterModule;
  
  private final CityModule cityModule;
  
  /**
   * Private, so instances come only from the builder after its requirement checks.
   */
  private DaggerCitySelectorComponent(CityModule cityModule, PreferencesModule preferencesModule, ScreenComponent screenComponent) {
    this.appComponent = screenComponent;
    this.presenterModule = preferencesModule;
    this.cityModule = cityModule;
  }
  
  /**
   * Returns a new builder on each call, so separate builds share no builder state.
   */
  public static CityComponentBuilder builder() {
    return new CityComponentBuilder();
  }
  
  @Override
  public final void inject(CitySelectorPresenter presenter) {
    // Every app-component getter is null-checked, so a null dependency throws NullPointerException
    // during inject instead of leaving the presenter field null.
    presenter.storage = ContextHelperFactory.provideContextHelper(Preconditions.checkNotNull(this.appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    // The Retrofit instance goes through CityServiceFactory on every inject rather than once per
    // component.
    presenter.service = CityServiceFactory.provideCityService(Preconditions.checkNotNull(this.appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
    presenter.appInfoManager = Preconditions.checkNotNull(this.appComponent.getAppInfoManager(), "Cannot return null from a non-@Nullable component method");
    presenter.contactManager = Preconditions.checkNotNull(this.appComponent.getContactManager(), "Cannot return null from a non-@Nullable component method");
    // Taken straight from cityModule, so all presenters injected by one component share this
    // presenterModel.
    presenter.presenterModel = CityPresenterFactory.providePresenter(this.cityModule);
    presenter.analytics = Preconditions.checkNotNull(this.appComponent.getSender(), "Cannot return null from a non-@Nullable component method");
    presenter.udidRetriever = Preconditions.checkNotNull(this.appComponent.getSettings(), "Cannot return null from a non-@Nullable component method");
    // Assignments run top to bottom, so a null getter result throws after the fields above it are
    // already set on the presenter.
    presenter.errorHandler = Preconditions.checkNotNull(this.appComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
  }
  
  /**
   * Each setter returns the builder for chaining; calling one again replaces the earlier value.
   */
  public static final class CityComponentBuilder {
    private CityModule cityModule;
    
    private PreferencesModule presenterModule;
    
    private ScreenComponent appComponent;
    
    private CityComponentBuilder() {}
    
    public final CityComponentBuilder cityModule(CityModule module) {
      // A null module is rejected at this call rather than later at build.
      this.cityModule = Preconditions.checkNotNull(module);
      return this;
    }
    
    public final CityComponentBuilder appComponent(ScreenComponent component) {
      this.appComponent = Preconditions.checkNotNull(component);
      return this;
    }
    
    /**
     * cityModule and appComponent must both be set, or checkBuilderRequirement throws
     * IllegalStateException naming the missing class.
     */
    public final CitySelectorInjector build() {
      // Checked before appComponent, so with neither set the IllegalStateException names
      // CityModule.
      Preconditions.checkBuilderRequirement(this.cityModule, CityModule.class);
      // No setter exists for this module, so it is always the Kotlin object's single
      // instance.
      if (this.presenterModule == null)
        this.presenterModule = PreferencesModule.INSTANCE; 
      Preconditions.checkBuilderRequirement(this.appComponent, ScreenComponent.class);
      // Each build makes a separate component holding the same module instances.
      return new DaggerCitySelectorComponent(this.cityModule, this.presenterModule, this.appComponent);
    }
  }
}
