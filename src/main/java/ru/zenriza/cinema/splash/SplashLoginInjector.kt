/*
 * Contract for an injector that shows the login step, given a fragment manager or an activity.
 */
package ru.zenriza.cinema.splash

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

interface SplashLoginInjector {

    fun inject(fragmentManager: FragmentManager)

    fun inject(activity: FragmentActivity)
}
