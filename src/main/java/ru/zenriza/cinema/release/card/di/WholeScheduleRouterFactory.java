/*
 * Supplies a WholeScheduleModule's presenter link directly as the ReleasePresenterLink. The
 * day-schedule path differs: it takes the release link from inside its module's presenter link. A
 * null link throws instead of being injected.
 */
package ru.zenriza.cinema.release.card.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import ru.zenriza.cinema.release.card.presentation.ReleasePresenterLink;

public final class WholeScheduleRouterFactory implements Factory<ReleasePresenterLink> {
  private WholeScheduleModule module;

  public WholeScheduleRouterFactory(WholeScheduleModule module) {
    this.module = module;
  }

  @Override
  public ReleasePresenterLink get() {
    return proxyReleasePresenterLink(module);
  }

  public static ReleasePresenterLink proxyReleasePresenterLink(WholeScheduleModule instance) {
    return checkNotNull(instance.getPresenterLink(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
