/*
 * Supplies the all-news PresenterModel given at construction and a NewsService created by
 * Retrofit.
 */
package ru.zenriza.cinema.repertory.di

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import ru.zenriza.cinema.repertory.model.NewsService
import ru.zenriza.cinema.repertory.presentation.news.PresenterModel

/**
 * DI модуль страницы всех новостей
 */
@Module
open class NewsServiceModule(private val presenterModel: PresenterModel) {

    @Provides
    fun provideAllNewsPresenterModel() = presenterModel

    companion object {
    /**
     * NewsInfoServiceModule also provides NewsService, so the two modules cannot share a component
     * without a duplicate binding.
     */
    @Provides
    @JvmStatic
    fun provideNewsService(retrofit: Retrofit): NewsService =
        retrofit.create(NewsService::class.java)
    }
}
