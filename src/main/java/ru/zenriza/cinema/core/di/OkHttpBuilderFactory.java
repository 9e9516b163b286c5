/*
 * Produces an OkHttpClient.Builder by passing SharedPreferences to
 * NetworkModule.createClientBuilder. get() fetches the preferences from its provider on each call,
 * and a null builder throws NullPointerException. The builder is returned unbuilt, so a consumer
 * such as OkHttpClientFactory can add settings before calling build().
 */
package ru.zenriza.cinema.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import android.content.SharedPreferences;
import okhttp3.OkHttpClient;

public final class OkHttpBuilderFactory implements Factory<OkHttpClient.Builder> {
  private NetworkModule coreModule;

  private javax.inject.Provider<SharedPreferences> preferencesProvider;

  public OkHttpBuilderFactory(NetworkModule coreModule, javax.inject.Provider<SharedPreferences> preferencesProvider) {
    this.coreModule = coreModule;
    this.preferencesProvider = preferencesProvider;
  }

  public static OkHttpClient.Builder provideOkHttpBuilder(NetworkModule instance, SharedPreferences preferences) {
    return Preconditions.checkNotNull(instance.createClientBuilder(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final OkHttpClient.Builder get() {
    return provideOkHttpBuilder(coreModule, preferencesProvider.get());
  }
}
