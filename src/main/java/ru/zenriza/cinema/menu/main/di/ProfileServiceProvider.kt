/*
 * Has Retrofit build ProfileService, which serves cinema groups and card creation, and it is
 * static for Java callers.
 */
package ru.zenriza.cinema.menu.main.di

import retrofit2.Retrofit
import ru.zenriza.cinema.menu.main.model.ProfileService

object ProfileServiceProvider {

    @JvmStatic
    fun createProfileService(retrofit: Retrofit): ProfileService {
        return retrofit.create(ProfileService::class.java)
    }
}
