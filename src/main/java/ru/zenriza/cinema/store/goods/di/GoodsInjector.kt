/*
 * Declares the injection entry points for the goods screen's presenter and fragment.
 */
package ru.zenriza.cinema.store.goods.di

import ru.zenriza.cinema.store.goods.presentation.GoodsFragment
import ru.zenriza.cinema.store.goods.presentation.GoodsPresenter

interface GoodsInjector {

    fun inject(presenter: GoodsPresenter)

    fun inject(fragment: GoodsFragment)
}
