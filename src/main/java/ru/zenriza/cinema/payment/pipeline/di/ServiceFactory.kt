/*
 * Creates a Retrofit-backed PredictService and an AccountStorage over the private
 * SharedPreferences file named default.
 */
package ru.zenriza.cinema.payment.pipeline.di

import android.content.Context

import retrofit2.Retrofit

import ru.zenriza.cinema.confirm.model.PredictService
import ru.zenriza.cinema.core.model.AccountPreferences
import ru.zenriza.cinema.core.model.AccountStorage

object ServiceFactory {

    /**
     * Retrofit builds a proxy that turns PredictService's annotated methods into HTTP calls.
     */
    @JvmStatic fun createPredictService(retrofit: Retrofit): PredictService = retrofit.create(PredictService::class.java)

    @JvmStatic fun createPreferences(context: Context): AccountStorage {
        return AccountPreferences(context.getSharedPreferences("default", Context.MODE_PRIVATE))
    }
}
