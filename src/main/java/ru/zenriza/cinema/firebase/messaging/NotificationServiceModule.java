/*
 * Supplies NotificationService instances. get pulls a Retrofit instance from the provider and
 * hands it to the static factory, which has Retrofit generate the interface implementation.
 */
package ru.zenriza.cinema.firebase.messaging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;

import ru.zenriza.cinema.firebase.model.NotificationService;

public final class NotificationServiceModule implements Factory<NotificationService> {
  private Provider<Retrofit> retrofitProvider;

  public NotificationServiceModule(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NotificationService provideNotificationService(Retrofit retrofit) {
    Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
    // Retrofit.create builds the implementation from the interface's declarations; the following
    // checks throw rather than let a null escape.
    NotificationService service = retrofit.create(NotificationService.class);
    Intrinsics.checkExpressionValueIsNotNull(service, "retrofit.create(NotificationService::class.java)");
    return Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public NotificationService get() {
    // Each call creates a new service object, and nothing is cached here.
    return provideNotificationService(retrofitProvider.get());
  }
}
