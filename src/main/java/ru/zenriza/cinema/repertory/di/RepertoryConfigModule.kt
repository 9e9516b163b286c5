package ru.zenriza.cinema.repertory.di

import dagger.Module
import dagger.Provides
import ru.zenriza.cinema.core.model.RemoteConfig
import ru.zenriza.cinema.repertory.RepertoryConfigProvider

/**
 * Dagger-модуль для предоставления зависимостей для получения конфигурации модуля Репертуар.
 */
@Module
object RepertoryConfigModule {

    /**
     * Unscoped, so each injection builds a new provider with its own Gson.
     */
    @Provides
    @JvmStatic
    fun provideRepertoryConfigProvider(config: RemoteConfig) =
        RepertoryConfigProvider(config)
}
