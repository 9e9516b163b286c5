/*
 * Connects GoodsFragment's presenter field to Moxy. providePresenter defers to the fragment's own
 * providePresenter, so the fragment controls how the presenter is created. bind then assigns the
 * instance Moxy hands back.
 */
package ru.zenriza.cinema.store.goods.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Moxy uses this binder to find the fragment's presenter fields and fill them in.
 */
class `GoodsFragment$$PresentersBinder` : PresenterBinder<GoodsFragment>() {

	override fun getPresenterFields(): List<PresenterField<in GoodsFragment>> {
		val fields = ArrayList<PresenterField<in GoodsFragment>>(1)
		fields.add(GoodsPresenterField())
		return fields
	}

	inner class GoodsPresenterField : PresenterField<GoodsFragment>("presenter", null, GoodsPresenter::class.java) {

		override fun bind(target: GoodsFragment, presenter: MvpPresenter<*>) {
			// The cast assumes the fragment's providePresenter returns a GoodsPresenter.
			target.presenter = presenter as GoodsPresenter
		}

		override fun providePresenter(target: GoodsFragment) = target.providePresenter()
	}
}
