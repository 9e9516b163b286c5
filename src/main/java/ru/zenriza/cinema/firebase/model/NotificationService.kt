/*
 * Retrofit API for registering a device for notifications, returning an RxJava Completable that
 * completes or errors.
 */
package ru.zenriza.cinema.firebase.model

import retrofit2.http.Body
import retrofit2.http.POST
import ru.zenriza.cinema.firebase.model.entity.NotificationSubscribeRequest
import rx.Completable

interface NotificationService {

  /**
   * This path resolves against the Retrofit base URL.
   */
  @POST("v2/notification/subscribe")
  fun postSubscription(@Body request: NotificationSubscribeRequest): Completable

  companion object
}
