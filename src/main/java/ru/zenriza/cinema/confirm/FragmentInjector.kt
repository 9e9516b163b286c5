/*
 * Contract for injecting dependencies into any Android Fragment it is given.
 */
package ru.zenriza.cinema.confirm

import androidx.fragment.app.Fragment

interface FragmentInjector {
    fun inject(fragment: Fragment)
}
