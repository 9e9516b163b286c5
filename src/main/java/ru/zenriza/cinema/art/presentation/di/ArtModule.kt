/*
 * Dagger module that provides the ArtPresenterModel given to its constructor, so each module
 * instance fixes one city. ArtService comes from the graph's Retrofit through a static provider.
 */
package ru.zenriza.cinema.art.presentation.di

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import ru.zenriza.cinema.art.presentation.ArtPresenterModel
import ru.zenriza.cinema.art.presentation.ArtService

@Module
open class ArtModule(val presenterModel: ArtPresenterModel) {

    @Provides
    fun providePresenterModel() = presenterModel

    companion object {
        @Provides
        @JvmStatic
        fun provideArtService(retrofit: Retrofit): ArtService = retrofit.create(ArtService::class.java)
    }
}
