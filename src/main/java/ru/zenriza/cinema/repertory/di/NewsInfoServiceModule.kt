package ru.zenriza.cinema.repertory.di

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import ru.zenriza.cinema.repertory.model.NewsService
import ru.zenriza.cinema.repertory.presentation.news.news_info.NewsInfoPresenterModel

/**
 * DI модуль страницы информации о новостях
 */
@Module
open class NewsInfoServiceModule(private val presenterModel: NewsInfoPresenterModel) {

    @Provides
    fun provideNewsInfoPresenterModel() = presenterModel

    companion object {
    /**
     * NewsServiceModule binds NewsService too, so the two modules must stay in separate
     * components.
     */
    @Provides
    @JvmStatic
    fun provideNewsInfoService(retrofit: Retrofit): NewsService =
        retrofit.create(NewsService::class.java)
    }
}
