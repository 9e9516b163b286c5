/*
 * Built through ReleaseCardComponentBuilder with one ScreenComponent, which the private
 * constructor stores for the component's lifetime. Each inject call forwards to a helper that
 * reads the core sender again and writes it into the presenter. Nothing is cached, so each
 * injection gets whatever getSender returns at that moment.
 */
package ru.zenriza.cinema.release.card.di;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;

import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.release.card.presentation.CalendarSchedulePresenter;

/**
 * Injects only the analytics sender into CalendarSchedulePresenter. It takes the sender from the
 * shared ScreenComponent and needs no module of its own.
 */
public final class DaggerCalendarScheduleComponent implements CalendarScheduleComponent {
  /**
   * The only state; it is read on each injection and, being final, never replaced after
   * construction.
   */
  private final ScreenComponent coreComponent;

  private DaggerCalendarScheduleComponent(ScreenComponent coreComponent) {

    this.coreComponent = coreComponent;

  }

  public static ReleaseCardComponentBuilder builder() {
    return new ReleaseCardComponentBuilder();
  }

  @Override
  public final void inject(CalendarSchedulePresenter calendarSchedulePresenter) {
    injectCalendarSchedulePresenter(calendarSchedulePresenter);
  }

  /**
   * Returns the same instance it received; inject ignores that result.
   */
  private CalendarSchedulePresenter injectCalendarSchedulePresenter(
      CalendarSchedulePresenter instance) {
    // A null sender from the core component throws NullPointerException here, so the presenter
    // never gets a null analytics field.
    instance.analytics = checkNotNull(coreComponent.getSender(), "Cannot return null from a non-@Nullable component method");
    return instance;
  }

  /**
   * This is the type that builder() returns, and it is the only way to reach the private
   * constructor.
   */
  public static final class ReleaseCardComponentBuilder {
    private ScreenComponent coreComponent;

    private ReleaseCardComponentBuilder() {
    }

    public final ReleaseCardComponentBuilder setCoreComponent(ScreenComponent coreComponent) {
      this.coreComponent = checkNotNull(coreComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if coreComponent was never set. Passing null to the setter
     * already fails there.
     */
    public final CalendarScheduleComponent build() {
      checkBuilderRequirement(coreComponent, ScreenComponent.class);
      return new DaggerCalendarScheduleComponent(coreComponent);
    }
  }
}
