package ru.zenriza.cinema.art.presentation

import androidx.fragment.app.Fragment
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.shared.model.entity.City

interface ArtNavigator {

    /**
     * Opens city selection from the given fragment through the supplied router.
     */
    fun showCitySelection(fragment: Fragment, city: City, id: String, router: AppRouter)

}
