/*
 * Keeps a WholeScheduleModule and a ScreenComponent set through the builder, and on each inject
 * writes six fields into a WholeSchedulePresenter. The service is built from the core Retrofit.
 * The presenter model, release presenter link and screen info come from module factories, and the
 * error handler and sender come straight from the core. No value is cached, so every injection
 * repeats the calls.
 */
package ru.zenriza.cinema.release.card.di;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;

import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.release.card.presentation.WholeSchedulePresenter;

/**
 * Same shape as the day schedule component. It also injects analytics screen info, taken from
 * WholeScheduleModule.
 */
public final class DaggerWholeScheduleComponent implements WholeScheduleComponent {
  /**
   * Read again on every injection for Retrofit, the error handler and the sender.
   */
  private final ScreenComponent coreComponent;

  private final WholeScheduleModule wholeScheduleModule;

  private DaggerWholeScheduleComponent(WholeScheduleModule wholeScheduleModule,
      ScreenComponent coreComponent) {

    this.coreComponent = coreComponent;

    this.wholeScheduleModule = wholeScheduleModule;

  }

  public static WholeScheduleComponentBuilder builder() {
    return new WholeScheduleComponentBuilder();
  }

  /**
   * Forwards to the helper and ignores the instance it returns.
   */
  @Override
  public final void inject(WholeSchedulePresenter wholeSchedulePresenter) {
    injectWholeSchedulePresenter(wholeSchedulePresenter);
  }

  /**
   * Three values come from the module and three from the core component. Order matters only when a
   * check throws, since earlier fields are already assigned.
   */
  private WholeSchedulePresenter injectWholeSchedulePresenter(WholeSchedulePresenter instance) {
    // Retrofit is the first core value checked, so a null there fails before any field of the
    // presenter is set.
    instance.service = WholeScheduleServiceFactory.proxyReleaseCardService(checkNotNull(coreComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
    instance.presenterModel = WholeSchedulePresenterFactory.proxyWholeSchedulePresenterModel(wholeScheduleModule);
    // This link is the module's presenterLink itself, not a field inside it as in the day schedule
    // module.
    instance.releasePresenterLink = WholeScheduleRouterFactory.proxyReleasePresenterLink(wholeScheduleModule);
    instance.errorHandler = checkNotNull(coreComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    instance.analytics = checkNotNull(coreComponent.getSender(), "Cannot return null from a non-@Nullable component method");
    // Screen info is assigned last; if getErrorHandler or getSender returns null, then service,
    // presenterModel and releasePresenterLink are already set, but this field stays unset.
    instance.analyticsScreenInfo = WholeScheduleEntityFactory.proxyAnalyticsScreenInfo(wholeScheduleModule);
    return instance;
  }

  public static final class WholeScheduleComponentBuilder {
    private WholeScheduleModule wholeScheduleModule;

    private ScreenComponent coreComponent;

    private WholeScheduleComponentBuilder() {
    }

    /**
     * Rejects null with NullPointerException; a repeated call replaces the module.
     */
    public final WholeScheduleComponentBuilder setModule(
        WholeScheduleModule wholeScheduleModule) {
      this.wholeScheduleModule = checkNotNull(wholeScheduleModule);
      return this;
    }

    /**
     * Follows the same null rule as setModule; the last call wins.
     */
    public final WholeScheduleComponentBuilder setCoreComponent(ScreenComponent coreComponent) {
      this.coreComponent = checkNotNull(coreComponent);
      return this;
    }

    /**
     * WholeScheduleModule and ScreenComponent are both required. A missing one throws
     * IllegalStateException.
     */
    public final WholeScheduleComponent build() {
      checkBuilderRequirement(wholeScheduleModule, WholeScheduleModule.class);
      checkBuilderRequirement(coreComponent, ScreenComponent.class);
      return new DaggerWholeScheduleComponent(wholeScheduleModule, coreComponent);
    }
  }
}
