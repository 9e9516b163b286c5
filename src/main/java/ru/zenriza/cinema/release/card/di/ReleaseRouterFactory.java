/*
 * Supplies the ReleasePresenterLink stored as the release link inside a DayScheduleModule's
 * presenter link. The day-schedule component follows the same path when it fills a presenter's
 * releasePresenterLink field, and a null release link throws rather than being injected.
 */
package ru.zenriza.cinema.release.card.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import ru.zenriza.cinema.release.card.presentation.ReleasePresenterLink;

public final class ReleaseRouterFactory implements Factory<ReleasePresenterLink> {
  private DayScheduleModule module;

  public ReleaseRouterFactory(DayScheduleModule module) {
    this.module = module;
  }

  @Override
  public ReleasePresenterLink get() {
    return proxyReleasePresenterLink(module);
  }

  public static ReleasePresenterLink proxyReleasePresenterLink(DayScheduleModule instance) {
    return checkNotNull(instance.getPresenterLink().getReleaseLink(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
