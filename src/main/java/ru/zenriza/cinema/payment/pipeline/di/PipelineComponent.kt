/*
 * Declares the objects the payment pipeline can pull from one component: the Android context,
 * Picasso, Retrofit, stores, error handling, settings, account data and an InstantPaymentChecker.
 * PaymentPipelineActivity builds it through DaggerPipelineComponent in onCreate and shares it via
 * HasPipelineComponent.
 */
package ru.zenriza.cinema.payment.pipeline.di

import android.content.Context

import com.squareup.picasso.Picasso

import retrofit2.Retrofit

import ru.zenriza.cinema.core.model.AppInfoHolder
import ru.zenriza.cinema.core.model.AccountCache
import ru.zenriza.cinema.core.model.AccountStorage
import ru.zenriza.cinema.core.model.CinemaSettings
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.TokenProvider
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.payment.InstantPaymentChecker
import ru.zenriza.cinema.store.common.assembly.ComboAssemblyStore
import ru.zenriza.cinema.store.common.assembly.CartState
import ru.zenriza.cinema.store.common.assembly.DiscountCalculator
import ru.zenriza.cinema.store.common.assembly.ItemCounter

interface PipelineComponent {

    fun getContext(): Context

    fun getPicasso(): Picasso

    fun getRetrofit(): Retrofit

    /**
     * Several getter names differ from their return types, such as this one returning a
     * ScreenEventTracker, so callers go by the type.
     */
    fun getSessionStore(): ScreenEventTracker

    fun getGoodsStore(): CartState

    fun getStoreRepository(): ItemCounter

    fun getStoreDataSource(): ComboAssemblyStore

    fun getStoreMapper(): DiscountCalculator

    fun getErrorHandler(): ErrorHandler

    fun getLocalCache(): TokenProvider

    fun getSettings(): CinemaSettings

    fun getCinemaModel(): AppInfoHolder

    fun getUserModel(): AccountCache

    fun getPaymentRepository(): InstantPaymentChecker

    /**
     * This is the same type that ServiceFactory.createPreferences returns.
     */
    fun getStorage(): AccountStorage
}
