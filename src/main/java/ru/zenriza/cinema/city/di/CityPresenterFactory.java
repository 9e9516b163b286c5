/*
 * Supplies the city screen's PresenterModel to Dagger by asking CityModule.getPresenterModel, and
 * throws NullPointerException if the module returns null.
 */
package ru.zenriza.cinema.city.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.zenriza.cinema.city.presentation.PresenterModel;

public final class CityPresenterFactory implements Factory<PresenterModel> {
  private CityModule cityModule;

  public CityPresenterFactory(CityModule cityModule) {
    this.cityModule = cityModule;
  }

  public static PresenterModel providePresenter(CityModule module) {
    return Preconditions.checkNotNull(module.getPresenterModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public final PresenterModel get() {
    // Nothing is cached, so each get asks the module again and any reuse depends on the module.
    return providePresenter(this.cityModule);
  }
}
