/*
 * Dagger component for the repertory page. It injects the fragment and the presenter using
 * RepertoryServiceModule.
 */
package ru.zenriza.cinema.repertory.di

import dagger.Component
import ru.zenriza.cinema.repertory.presentation.RepertoryFragment
import ru.zenriza.cinema.repertory.presentation.RepertoryPresenter

@Component(modules = [RepertoryServiceModule::class])
interface RepertoryComponent {

    fun inject(fragment: RepertoryFragment)

    fun inject(presenter: RepertoryPresenter)
}
