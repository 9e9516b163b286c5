package ru.zenriza.cinema.art.presentation

import androidx.fragment.app.Fragment
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.shared.model.entity.City

interface ArtNavigator {

    /**
     * Opens the release card from the given fragment through the supplied router.
     */
    fun openRelease(context: Fragment, city: City, releaseId: String, router: AppRouter)

}
