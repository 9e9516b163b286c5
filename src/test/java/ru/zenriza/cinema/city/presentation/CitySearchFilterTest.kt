/*
 * A plain JVM test of CitySelectorPresenter.filterCities. A view records the city names of each
 * content it is shown. The presenter gets four cities, one of them without a name, and two
 * searches are checked.
 */
package ru.zenriza.cinema.city.presentation

import moxy.MvpView
import moxy.viewstate.MvpViewState
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zenriza.cinema.city.model.CitySelectorContentViewModel
import ru.zenriza.cinema.city.model.CitySelectorItemViewModel
import ru.zenriza.cinema.shared.model.entity.City

class CitySearchFilterTest {

    /**
     * Each entry holds the names from one showContent call.
     */
    private val shown = mutableListOf<List<String?>>()

    private val view = object : CitySelectorView {
        override fun showContent(content: CitySelectorContentViewModel) {
            shown += content.display.map { it.city.name }
        }
        override fun showCity(city: City) = Unit
        override fun showLoading() = Unit
        override fun showError(error: Any?) = Unit
        override fun showEmpty() = Unit
    }

    @Test
    fun searchKeepsTheCitiesWhoseNameHoldsTheTextInAnyCaseAndNoMatchShowsAnEmptyList() {
        val presenter = CitySelectorPresenter()
        presenter.content = CitySelectorContentViewModel(listOf("Moscow", "Omsk", "Kazan", null)
            .mapIndexed { i, name -> CitySelectorItemViewModel(City(i.toLong(), name, false), false) })
        @Suppress("UNCHECKED_CAST")
        (presenter.viewState as MvpViewState<MvpView>).attachView(view)

        // Only Omsk holds ms in any case; Moscow and Kazan do not, and the nameless city must not
        // break the search.
        presenter.filterCities("MS")
        presenter.filterCities("zz")

        // The second search still calls showContent, with an empty list.
        assertEquals(listOf(listOf("Omsk"), emptyList<String?>()), shown)
    }
}
