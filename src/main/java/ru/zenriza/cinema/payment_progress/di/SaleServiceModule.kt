/*
 * Supplies the graph with the parceled presenter model given at construction and a SaleService
 * that Retrofit builds from an injected Retrofit instance.
 */
package ru.zenriza.cinema.payment_progress.di

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import ru.zenriza.cinema.payment_progress.model.SaleService
import ru.zenriza.cinema.payment_progress.presentation.PaymentProgressPresenterModel

@Module
class SaleServiceModule(private val presenterModel: PaymentProgressPresenterModel) {

  @Provides
  fun getPresenterModel(): PaymentProgressPresenterModel {
    return presenterModel
  }

  companion object {
    /**
     * Needs no module state; the Retrofit argument has to be provided elsewhere in the graph.
     */
    @Provides
    fun provideSaleService(retrofit: Retrofit): SaleService {
      return retrofit.create(SaleService::class.java)
    }
  }
}
