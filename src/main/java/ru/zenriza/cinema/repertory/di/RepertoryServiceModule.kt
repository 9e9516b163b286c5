/*
 * Supplies the repertory page's presenter model and its optional analytics screen info, both fixed
 * at construction. It also supplies a RepertoryService that Retrofit creates from its interface.
 */
package ru.zenriza.cinema.repertory.di

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.repertory.model.RepertoryService
import ru.zenriza.cinema.repertory.presentation.RepertoryPresenterModel

/**
 * DI модуль страницы репертуара
 */
@Module
class RepertoryServiceModule(
    private val presenterModel: RepertoryPresenterModel,
    private val analyticsScreenInfo: AnalyticsScreenInfo?
) {

    @Provides
    fun provideRepertoryPresenterModel() = presenterModel

    /**
     * Returns the constructor value unchanged, which may be null when no analytics info was given.
     */
    @Provides
    fun provideAnalyticsScreenInfo() = analyticsScreenInfo

    companion object {
    @Provides
    @JvmStatic
    fun provideRepertoryService(retrofit: Retrofit): RepertoryService =
        retrofit.create(RepertoryService::class.java)
    }
}
