/*
 * Gives the cinema info page its presenter model and a CinemaInfoService built by Retrofit.
 */
package ru.zenriza.cinema.repertory.di

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import ru.zenriza.cinema.repertory.model.CinemaInfoService
import ru.zenriza.cinema.repertory.presentation.info.CinemaInfoPresenterModel

/**
 * DI модуль страницы информации о кинотеатре
 */
@Module
class CinemaInfoServiceModule(private val presenterModel: CinemaInfoPresenterModel) {

    /**
     * Returns the model passed to the constructor, so the module must be built by hand with that
     * model.
     */
    @Provides
    fun provideCinemaInfoPresenterModel() = presenterModel

    companion object {
    /**
     * Static, so Dagger can call it without a module instance, given a Retrofit binding.
     */
    @Provides
    @JvmStatic
    fun provideCinemaInfoService(retrofit: Retrofit): CinemaInfoService =
        retrofit.create(CinemaInfoService::class.java)
    }
}
