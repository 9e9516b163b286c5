/*
 * Supplies a PageService for dependency injection: each get() takes a Retrofit instance from the
 * injected provider and passes it to PageServiceProvider.createPageService.
 */
package ru.zenriza.cinema.menu.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import ru.zenriza.cinema.menu.main.model.PageService;

public final class PageServiceFactory implements Factory<PageService> {
  private final Provider<Retrofit> retrofitProvider;

  public PageServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static PageService providePageService(Retrofit retrofit) {
    // If the created service is null, a NullPointerException with this message is thrown, so
    // injection never receives null.
    return Preconditions.checkNotNull(
        PageServiceProvider.createPageService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PageService get() {
    return providePageService(retrofitProvider.get());
  }
}
