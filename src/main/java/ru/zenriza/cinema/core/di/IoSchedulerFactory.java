/*
 * Supplies RxJava 1's shared io() scheduler, whose thread pool grows as needed for blocking work;
 * every call returns that library-held scheduler instead of creating one.
 */
package ru.zenriza.cinema.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import rx.Scheduler;

public final class IoSchedulerFactory implements Factory<Scheduler> {
  public static Scheduler provideIoScheduler() {
    Scheduler scheduler = rx.schedulers.Schedulers.io();
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(scheduler, "Schedulers.io()");
    return Preconditions.checkNotNull(scheduler, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final Scheduler get() {
    return provideIoScheduler();
  }
}
