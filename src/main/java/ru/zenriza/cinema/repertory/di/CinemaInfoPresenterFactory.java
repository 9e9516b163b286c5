/*
 * Hands out the CinemaInfoPresenterModel that a CinemaInfoServiceModule supplies, either per call
 * through get() or through the static method that DaggerCinemaInfoComponent calls directly.
 */
package ru.zenriza.cinema.repertory.di;

import ru.zenriza.cinema.repertory.presentation.info.CinemaInfoPresenterModel;

public final class CinemaInfoPresenterFactory implements dagger.internal.Factory<CinemaInfoPresenterModel> {
  private CinemaInfoServiceModule cinemaInfoModule;

  public CinemaInfoPresenterFactory(CinemaInfoServiceModule cinemaInfoModule) {
    this.cinemaInfoModule = cinemaInfoModule;
  }
  
  /**
   * Asks the module on every call and throws NullPointerException with the message below if the
   * module returns null.
   */
  public static CinemaInfoPresenterModel provideCinemaInfoPresenter(CinemaInfoServiceModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideCinemaInfoPresenterModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public final CinemaInfoPresenterModel get() {
    return provideCinemaInfoPresenter(cinemaInfoModule);
  }
}
