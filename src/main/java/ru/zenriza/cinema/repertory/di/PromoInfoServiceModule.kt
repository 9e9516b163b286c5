/*
 * Supplies the promo info page's PromoInfoPresenterModel, passed in at construction, and a
 * PromoService built by Retrofit. The static companion provider needs no module instance.
 */
package ru.zenriza.cinema.repertory.di

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import ru.zenriza.cinema.repertory.model.PromoService
import ru.zenriza.cinema.repertory.presentation.promo.promo_info.PromoInfoPresenterModel

/**
 * DI модуль страницы информации о промо
 */
@Module
open class PromoInfoServiceModule(private val presenterModel: PromoInfoPresenterModel) {

    @Provides
    fun providePromoInfoPresenterModel() = presenterModel

    companion object {
    @Provides
    @JvmStatic
    fun providePromoInfoService(retrofit: Retrofit): PromoService =
        retrofit.create(PromoService::class.java)
    }
}
