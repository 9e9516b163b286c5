/*
 * Supplies the ReleasePresenterModel held by a ReleaseCardModelModule. get delegates to the static
 * method, which asks the module on every call and throws rather than returning null, so a module
 * without a presenter model fails at injection.
 */
package ru.zenriza.cinema.release.card.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import ru.zenriza.cinema.release.card.presentation.ReleasePresenterModel;

public final class ReleaseDetailedPresenterFactory implements Factory<ReleasePresenterModel> {
  private ReleaseCardModelModule module;

  public ReleaseDetailedPresenterFactory(ReleaseCardModelModule module) {
    this.module = module;
  }

  @Override
  public ReleasePresenterModel get() {
    return proxyReleasePresenterModel(module);
  }

  public static ReleasePresenterModel proxyReleasePresenterModel(ReleaseCardModelModule instance) {
    return checkNotNull(instance.getPresenterModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
