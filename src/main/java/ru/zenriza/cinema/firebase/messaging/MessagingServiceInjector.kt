/*
 * Contract for injecting dependencies into a ReleaseMessagingService instance through one method.
 */
package ru.zenriza.cinema.firebase.messaging

import ru.zenriza.cinema.firebase.ReleaseMessagingService

interface MessagingServiceInjector {
  fun inject(service: ReleaseMessagingService)
}
