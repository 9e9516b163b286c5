/*
 * Declares member-injection entry points for the featured screen's two presenters and two
 * fragments.
 */
package ru.zenriza.cinema.featured.di

import ru.zenriza.cinema.featured.presentation.FeaturedFragment
import ru.zenriza.cinema.featured.presentation.FeaturedListFragment
import ru.zenriza.cinema.featured.presentation.FeaturedListPresenter
import ru.zenriza.cinema.featured.presentation.FeaturedPresenter

/**
 * Each overload is chosen by the argument's static type, so every new injectable class needs its
 * own method here.
 */
interface FeaturedInjector {
    fun inject(presenter: FeaturedPresenter)
    fun inject(presenter: FeaturedListPresenter)
    fun inject(fragment: FeaturedFragment)
    fun inject(fragment: FeaturedListFragment)
}
