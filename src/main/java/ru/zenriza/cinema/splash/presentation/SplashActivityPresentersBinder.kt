/*
 * Connects SplashActivity's splashPresenter field to Moxy. The field description names the field
 * and its class, providePresenter creates the instance, and bind assigns it to the activity.
 */
package ru.zenriza.cinema.splash.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Moxy uses this binder to find the activity's presenter field and fill it in.
 */
class `SplashActivity$$PresentersBinder` : PresenterBinder<SplashActivity>() {

	override fun getPresenterFields(): List<PresenterField<in SplashActivity>> {
		val fields = ArrayList<PresenterField<in SplashActivity>>(1)
		// A single entry, since the activity has one presenter field.
		fields.add(SplashPresenterField())
		return fields
	}

	inner class SplashPresenterField : PresenterField<SplashActivity>("splashPresenter", null, SplashPresenter::class.java) {

		override fun bind(target: SplashActivity, presenter: MvpPresenter<*>) {
			// The cast assumes Moxy passes the SplashPresenter that providePresenter below
			// created.
			target.splashPresenter = presenter as SplashPresenter
		}

		/**
		 * Each binding creates a new SplashPresenter; the activity injects it in onCreate.
		 */
		override fun providePresenter(target: SplashActivity) = SplashPresenter()
	}
}
