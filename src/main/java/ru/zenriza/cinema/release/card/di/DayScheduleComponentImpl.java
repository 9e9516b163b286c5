/*
 * Supplies a DaySchedulePresenter's dependencies from a DayScheduleModule and a parent
 * ScreenComponent by writing them straight into the presenter's fields. A caller gets the builder,
 * must pass both the module and the core component, and then calls build. The resulting component
 * keeps both sources and asks them again on every inject call for the network service, presenter
 * model, presenter link, analytics sender and error handler.
 */
package ru.zenriza.cinema.release.card.di;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;

import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.release.card.presentation.DaySchedulePresenter;

public final class DayScheduleComponentImpl implements DayScheduleComponent {
  /**
   * Parent component that supplies the Retrofit instance, the analytics sender and the error
   * handler; it is fixed once build runs.
   */
  private final ScreenComponent coreComponent;

  private final DayScheduleModule dayScheduleModule;

  private DayScheduleComponentImpl(DayScheduleModule dayScheduleModule,
      ScreenComponent coreComponent) {

    this.coreComponent = coreComponent;

    this.dayScheduleModule = dayScheduleModule;

  }

  public static DayScheduleComponentBuilder builder() {
    return new DayScheduleComponentBuilder();
  }

  @Override
  public final void inject(DaySchedulePresenter daySchedulePresenter) {
    injectDaySchedulePresenter(daySchedulePresenter);
  }

  /**
   * Fields are assigned in a fixed order with no caching, so every call builds a new service from
   * the Retrofit instance. If the core component returns null for the Retrofit, sender or error
   * handler, checkNotNull throws and every field after that point stays unassigned.
   */
  private DaySchedulePresenter injectDaySchedulePresenter(DaySchedulePresenter instance) {
    instance.service = ReleaseCardServiceFactory.proxyReleaseCardService(checkNotNull(coreComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
    instance.presenterModel = ReleasePresenterFactory.proxyDaySchedulePresenterModel(dayScheduleModule);
    instance.releasePresenterLink = ReleaseRouterFactory.proxyReleasePresenterLink(dayScheduleModule);
    instance.analytics = checkNotNull(coreComponent.getSender(), "Cannot return null from a non-@Nullable component method");
    instance.errorHandler = checkNotNull(coreComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    return instance;
  }

  public static final class DayScheduleComponentBuilder {
    private DayScheduleModule dayScheduleModule;

    private ScreenComponent coreComponent;

    private DayScheduleComponentBuilder() {
    }

    public final DayScheduleComponentBuilder setModule(
        DayScheduleModule dayScheduleModule) {
      this.dayScheduleModule = checkNotNull(dayScheduleModule);
      return this;
    }

    public final DayScheduleComponentBuilder setCoreComponent(ScreenComponent coreComponent) {
      this.coreComponent = checkNotNull(coreComponent);
      return this;
    }

    /**
     * Throws if either setter was skipped, so a component never exists without both sources; the
     * setters already reject null arguments.
     */
    public final DayScheduleComponent build() {
      checkBuilderRequirement(dayScheduleModule, DayScheduleModule.class);
      checkBuilderRequirement(coreComponent, ScreenComponent.class);
      return new DayScheduleComponentImpl(dayScheduleModule, coreComponent);
    }
  }
}
