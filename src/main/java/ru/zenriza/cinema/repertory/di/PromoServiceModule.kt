/*
 * Supplies the all-promo page's AllPromoPresenterModel from its constructor and a PromoService
 * created by Retrofit. This is the same service type that PromoInfoServiceModule provides for the
 * promo info page.
 */
package ru.zenriza.cinema.repertory.di

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import ru.zenriza.cinema.repertory.model.PromoService
import ru.zenriza.cinema.repertory.presentation.promo.AllPromoPresenterModel

/**
 * DI модуль страницы всех промо
 */
@Module
open class PromoServiceModule(private val presenterModel: AllPromoPresenterModel) {

    @Provides
    fun providePromoPresenterModel() = presenterModel

    companion object {
    @Provides
    @JvmStatic
    fun providePromoService(retrofit: Retrofit): PromoService =
        retrofit.create(PromoService::class.java)
    }
}
