/*
 * Loads every city from CityService, turns them into rows sorted with the preselected city first,
 * and filters those rows by name for the view. CinemasLoader, AppInfoHandler and ErrorObserver are
 * Rx callbacks bound to this presenter. CinemasLoader fetches cinema info for a city,
 * AppInfoHandler stores that info and then calls selectCity, and ErrorObserver shows mapped
 * errors.
 */
package ru.zenriza.cinema.city.presentation

import javax.inject.Inject
import moxy.InjectViewState
import ru.zenriza.cinema.f.mvp.ContentPresenter
import ru.zenriza.cinema.city.model.CityService
import ru.zenriza.cinema.city.model.CitySelectorContentViewModel
import ru.zenriza.cinema.city.model.CitySelectorItemViewModel
import ru.zenriza.cinema.city.model.entity.SetCityRequest
import ru.zenriza.cinema.core.city.CityStore
import ru.zenriza.cinema.core.model.AppInfoHolder
import ru.zenriza.cinema.core.model.ContactsHolder
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen
import ru.zenriza.cinema.core.model.TokenProvider
import ru.zenriza.cinema.core.model.entity.AppInfo
import ru.zenriza.cinema.core.model.entity.Alert
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.shared.model.entity.City
import rx.Observable
import rx.functions.Action1
import rx.functions.Func1

@InjectViewState
class CitySelectorPresenter : ContentPresenter<CitySelectorContentViewModel, CitySelectorView>(),
    ThrowableHandler {

    @Inject
    lateinit var storage: CityStore
    @Inject
    lateinit var service: CityService
    @Inject
    lateinit var appInfoManager: AppInfoHolder
    @Inject
    lateinit var contactManager: ContactsHolder
    @Inject
    lateinit var presenterModel: PresenterModel
    @Inject
    lateinit var analytics: ScreenEventTracker
    @Inject
    lateinit var udidRetriever: TokenProvider

    /**
     * Set by AppInfoHandler to the non-null alerts of the received cinemas, and empty when there
     * are no cinemas.
     */
    var alerts: List<Alert> = emptyList()

    @Inject
    lateinit var errorHandler: ErrorHandler
    override fun getClassifier() = errorHandler

    override fun source(): Observable<CitySelectorContentViewModel> = service
        .getAllCities().toObservable()
        .map {
            // The third City argument is true only when the list has exactly one city. A row is
            // selected when its id matches presenterModel.city. Selected rows sort first because
            // false orders before true, then by name: with Omsk selected among Perm, Kazan and
            // Omsk, the order is Omsk, Kazan, Perm.
            val selection = it.cities
                .map { city ->
                    CitySelectorItemViewModel(
                        City(
                            city.id,
                            city.title,
                            it.cities.size == 1
                        ),
                        presenterModel.city?.id == city.id
                    )
                }
                .sortedWith(compareBy({ !it.selected }, { it.city.name }))
            CitySelectorContentViewModel(selection)
        }

    fun filterCities(filter: String) {
        // Always filters the full loaded content, so a wider query brings rows back. Matching is a
        // case-insensitive substring, and rows with a null name are dropped. Nothing happens
        // before content exists.
        content?.let { source ->
            val filteredItems = source.display.filter { city ->
                city.city.name?.contains(filter, true) == true
            }
            viewState.showContent(CitySelectorContentViewModel(filteredItems))
        }
    }

    class CinemasLoader(
        private val presenter: CitySelectorPresenter,
        private val city: City
    ) : Func1<Any?, Observable<AppInfo>> {
        override fun call(value: Any?): Observable<AppInfo> {
            // The upstream value is ignored, so this loader can follow any signal.
            return presenter.service.getCinemasInfo(city.id, true).toObservable()
        }

    }

    class AppInfoHandler(
        private val presenter: CitySelectorPresenter,
        private val city: City
    ) : Action1<AppInfo> {
        override fun call(it: AppInfo) {
            presenter.appInfoManager.setAppInfo(it)
            it.contacts?.let { presenter.contactManager.setContacts(it) }
            presenter.alerts = it.cinemas?.mapNotNull { it.alert } ?: emptyList()
            // Runs only after the app info, contacts and alerts are stored.
            selectCity(presenter, city)
        }
    }

    class ErrorObserver(
        private val presenter: CitySelectorPresenter
    ) : Action1<Throwable> {
        override fun call(it: Throwable) {
            presenter.viewState.showError(presenter.mapError(it))
        }
    }

    companion object {
        fun selectCity(presenter: CitySelectorPresenter, city: City) {
            // While the store reports no confirmed selection, this posts the token and city id and
            // confirms only after the post completes. A failed post stays unconfirmed and goes to
            // the presenter's error handling, and a null token throws.
            presenter.storage.isSelectionConfirmed()
                .subscribe { confirmed ->
                    if (!confirmed) {
                        presenter.service.postSetCity(SetCityRequest(presenter.udidRetriever.getToken()!!, city.id))
                            .andThen(presenter.storage.confirmSelection())
                            .subscribe({ }, presenter)
                    }
                }
            // Only the SPLASH and MAIN origins are tracked.
            when (presenter.presenterModel.fromScreen) {
                Screen.SPLASH -> presenter.analytics.trackCityChoice(Screen.SPLASH)
                Screen.MAIN -> presenter.analytics.trackCityChoice(Screen.MAIN)
                else -> Unit
            }
            presenter.viewState.showCity(city)
        }
    }
}
