/*
 * Lists the injection targets of the subsale component: one built component fills both the
 * presenter and the fragment.
 */
package ru.zenriza.cinema.subsale.di

import ru.zenriza.cinema.subsale.presentation.SubsaleFragment
import ru.zenriza.cinema.subsale.presentation.SubsalePresenter

interface SubsaleComponent {
    fun inject(subsalePresenter: SubsalePresenter)
    fun inject(subsaleFragment: SubsaleFragment)
}
