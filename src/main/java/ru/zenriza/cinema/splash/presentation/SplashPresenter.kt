/*
 * Drives the splash screen through two start paths. When a city is already stored, it fetches that
 * city's cinemas together with the full city list, refreshes the stored app info, alerts and
 * contacts, and shows the city. When no city is stored, it falls back to the inherited content
 * loading, whose source() yields the city list sorted by name. After the user picks a city,
 * proceedWithCity saves it, loads its cinemas and shows it the same way. Showing a city posts the
 * choice to the server unless the store reports the selection as already confirmed.
 */
package ru.zenriza.cinema.splash.presentation

import moxy.InjectViewState
import ru.zenriza.cinema.city.model.CityService
import ru.zenriza.cinema.city.model.entity.SetCityRequest
import ru.zenriza.cinema.f.mvp.ContentPresenter
import ru.zenriza.cinema.core.util.combineLatestPairs
import ru.zenriza.cinema.core.model.AppInfoHolder
import ru.zenriza.cinema.core.model.ContactsHolder
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.TokenProvider
import ru.zenriza.cinema.core.model.entity.Alert
import ru.zenriza.cinema.core.model.entity.AppInfo
import ru.zenriza.cinema.core.city.CityStore
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.shared.model.entity.City
import rx.Observable
import rx.functions.Action1
import rx.functions.Func1

@InjectViewState
class SplashPresenter : ContentPresenter<SplashContentViewModel, SplashView>(), ThrowableHandler {

    lateinit var storage: CityStore
    lateinit var contactManager: ContactsHolder
    lateinit var appInfoManager: AppInfoHolder
    lateinit var service: CityService
    lateinit var udidRetriever: TokenProvider
    lateinit var analytics: ScreenEventTracker
    lateinit var errorHandler: ErrorHandler
    override fun getClassifier() = errorHandler

    /**
     * Alerts of the loaded cinemas, replaced on each cinemas load and empty until one completes.
     */
    var alerts: List<Alert> = listOf()

    override fun onFirstViewAttach() {
        // cache() lets the isEmpty check and the flatMap below share one read of the stored city
        // instead of reading the store twice.
        val city = storage.getCity().cache()

        // Without a cached city the regular content loading starts
        city
                .isEmpty()
                .filter { it }
                .subscribe { super.onFirstViewAttach() }

        // Set inside flatMap so the success handler can show the stored city after both requests
        // finish.
        var selectionCity: City? = null

        val cinemasCityWithCache = city
                .flatMap {
                    selectionCity = it
                    service.getCinemasInfo(it.id, true).toObservable()
                }

        // Pairs the cinemas result with the all-cities result; the cinemas side emits nothing when
        // no city is stored.
        cinemasCityWithCache
                .combineLatestPairs(service.getAllCities().toObservable())
                .subscribe ({ (cinemas, cities) ->

                        val newAppInfo = appInfoManager.getAppInfo()
                                ?.copy(cinemas = cinemas.cinemas, modules = cinemas.modules)
                                ?: cinemas
                        // Merges the fresh cinemas and modules into existing app info, or stores
                        // the cinemas response itself when none exists yet.
                        appInfoManager.setAppInfo(newAppInfo)
                        // Here the count comes from the full city list, not from the cinemas
                        // response.
                        storage.setCityCount(cities.cities.size)

                        with (cinemas){
                               alerts = cinemas.cinemas?.mapNotNull{ it.alert } ?: listOf()
                            contacts?.let{ contactManager.setContacts(it) }
                            selectionCity?.apply{ selectCityAndShow(this) }
                        }

                } ) { viewState.showError(mapError(it)) }
    }

    /**
     * Content loading used when no city is stored; app info with a null or empty city list is
     * filtered out and produces no content.
     */
    override fun source() = service.getAppInfo(withCities = true, withCinemas = false, withContacts = true).toObservable()
            .filter { it.cities?.isNotEmpty() == true }
            .map { appInfo ->
                storage.setCityCount(appInfo.cities?.size ?: 1)
                // The third City argument is true only when exactly one city exists; the profile
                // flag is false when no app info or modules are stored.
                return@map SplashContentViewModel(
                        appInfo.cities
                                ?.map { City(it.id, it.title, appInfo.cities!!.size == 1) }
                                ?.sortedWith(compareBy { it.name })
                                ?: listOf(),
                        appInfoManager.getAppInfo()?.modules?.accountEnabled ?: false)
            }

    /**
     * Shows the stored city again; reaching this without a stored city is reported as an error
     * instead of showing the list.
     */
    fun checkCitiesAvailable() {

        val city = storage.getCity().cache()

        city.isEmpty().subscribe {
            if (it) viewState.showError(mapError(IllegalStateException("impossible state")))
            else city.subscribe(
                    {
                        viewState.showContent(
                                it,
                                appInfoManager.getAppInfo()?.modules?.accountEnabled
                                        ?: false)

                    }
                    , { viewState.showError(mapError(it)) }
            )
        }
    }

    /** Saves the only city, then loads its cinemas and contacts before showing it. */
    fun proceedWithCity(city: City) {
        // The value emitted by saveCity is ignored; CinemasInfoFunc requests the cinemas of the
        // passed city.
        storage.saveCity(city)
                .flatMap(CinemasInfoFunc(this, city))
                .subscribe(AppInfoAction(this, city)) { viewState.showError(mapError(it)) }
    }

    /** Runs the start again after an error: the saved city's cinemas, else the city list. */
    fun retry() = onFirstViewAttach()

    /**
     * The city is shown at once while the server confirmation runs independently.
     */
    private fun selectCityAndShow(cityID: City) {
        storage.isSelectionConfirmed().subscribe(SetCityAction(this, cityID))
        viewState.showContent(cityID, appInfoManager.getAppInfo()?.modules?.accountEnabled ?: false)
    }

    /**
     * Ignores the upstream value and requests the given city's cinemas with the same flag used on
     * first attach.
     */
    private class CinemasInfoFunc(private val presenter: SplashPresenter, private val city: City) : Func1<Any, Observable<AppInfo>>{
        override fun call(p0: Any?): Observable<AppInfo> {
            return presenter.service.getCinemasInfo(city.id, true).toObservable()
        }
    }

    /**
     * Applies loaded app info in the same order as the first-attach path, then shows the city; the
     * cast requires the upstream value to be AppInfo.
     */
    private class AppInfoAction(private val presenter: SplashPresenter, private val city: City) : Action1<Any>{
        override fun call(p0: Any?) {
            val appInfo = p0 as AppInfo
            appInfo.contacts?.let { presenter.contactManager.setContacts(it) }
            presenter.appInfoManager.setAppInfo(appInfo)
            presenter.alerts = appInfo.cinemas?.mapNotNull { it.alert } ?: listOf()
            presenter.selectCityAndShow(city)
        }
    }

    private class SetCityAction(private val presenter: SplashPresenter, private val city: City) : Action1<Any>{
        override fun call(p0: Any?) {
            val isConfirmed = p0 as Boolean
            // The token must be non-null or !! throws; the selection is confirmed locally only
            // after the server call completes, and any failure goes to the presenter's invoke.
            if (!isConfirmed) presenter.service.postSetCity(SetCityRequest(presenter.udidRetriever.getToken()!!, city.id))
                    .andThen(presenter.storage.confirmSelection())
                    .subscribe({}, { presenter(it) })
        }
    }
}
