/*
 * Graph that fills the injected fields of the splash presenter and the splash activity.
 */
package ru.zenriza.cinema.splash.di

import ru.zenriza.cinema.splash.presentation.SplashActivity
import ru.zenriza.cinema.splash.presentation.SplashPresenter

interface SplashComponent {

    fun inject(splashPresenter: SplashPresenter)

    fun inject(splashActivity: SplashActivity)
}
