package ru.zenriza.cinema.core.di;

import a.a.Factory;
import a.a.Preconditions;
import rx.Scheduler;

public final class IoSchedulerFactory implements Factory<Scheduler> {
  /**
   * No state is kept; the scheduler is taken from Schedulers again on every call.
   */
  public static Scheduler provideIoScheduler() {
    Scheduler scheduler = rx.g.Schedulers.b();
    kotlin.d.b.Intrinsics.a(scheduler, "Schedulers.io()");
    return Preconditions.checkNotNull(scheduler, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final Scheduler get() {
    return provideIoScheduler();
  }
}
