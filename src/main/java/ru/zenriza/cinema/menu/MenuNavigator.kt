/*
 * Declares the menu's navigation actions: opening a seance or its details through a router, and
 * showing a fragment, optionally with user info.
 */
package ru.zenriza.cinema.menu

import androidx.fragment.app.Fragment
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.shared.viewmodel.UserInfo

interface MenuNavigator {

    fun showSeance(
        router: AppRouter,
        movieId: Long,
        seanceId: Long
    )

    fun showSeanceDetails(router: AppRouter,movieId: Long, seanceId: Long)

    fun showFragment(fragment: Fragment)

    fun showFragmentWithParams(fragment: Fragment, userInfo:UserInfo)
}
