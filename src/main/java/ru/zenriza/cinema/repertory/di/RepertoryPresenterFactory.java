/*
 * Hands out the RepertoryPresenterModel held by a RepertoryServiceModule, per call through get()
 * or through the static method that DaggerRepertoryComponent calls directly.
 */
package ru.zenriza.cinema.repertory.di;

import ru.zenriza.cinema.repertory.presentation.RepertoryPresenterModel;

public final class RepertoryPresenterFactory implements dagger.internal.Factory<RepertoryPresenterModel> {
  private RepertoryServiceModule repertoryModule;

  public RepertoryPresenterFactory(RepertoryServiceModule repertoryModule) {
    this.repertoryModule = repertoryModule;
  }
  
  /**
   * Asks the module on every call; a null result throws NullPointerException with the message
   * below.
   */
  public static RepertoryPresenterModel provideRepertoryPresenter(RepertoryServiceModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideRepertoryPresenterModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public final RepertoryPresenterModel get() {
    return provideRepertoryPresenter(repertoryModule);
  }
}
