/*
 * Loads the releases for one city and date and turns them into list content for the view. source()
 * builds the request from the FeaturedListPresenterModel passed in. It maps each release to an
 * element with its seances, and returns filter options only when no qualifier filter is applied. A
 * null model gives a single null emission and no request. The lateinit fields must be set before
 * source() or mapError run.
 */
package ru.zenriza.cinema.featured.presentation

import moxy.InjectViewState
import org.threeten.bp.format.DateTimeFormatter
import rx.Observable
import ru.zenriza.cinema.f.mvp.ContentAttachPresenter
import ru.zenriza.cinema.core.model.AccountStorage
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.util.parseDate
import ru.zenriza.cinema.error.codes.Error103
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.featured.model.FeaturedService
import ru.zenriza.cinema.shared.CinemaScheduleMapper

@InjectViewState
class FeaturedListPresenter(
    private val model: FeaturedListPresenterModel?
) : ContentAttachPresenter<FeaturedListContentViewModel, FeaturedContentView>(),
    ThrowableHandler {

    lateinit var userInfoManager: AccountStorage

    lateinit var service: FeaturedService

    lateinit var analytics: ScreenEventTracker

    lateinit var errorHandler: ErrorHandler

    override fun getClassifier(): ErrorHandler = errorHandler

    /**
     * The token reset passes this presenter as its subscription error callback, so a failed reset
     * goes back through the same error handling.
     */
    override fun mapError(error: Throwable) =
        super<ThrowableHandler>.mapError(error).apply {
            // On Error103 the stored token is reset
            if (this is Error103) userInfoManager.setToken(null)
                .subscribe({}, this@FeaturedListPresenter)
        }

    override fun source(): Observable<FeaturedListContentViewModel> = model?.let {
        val city = model.city
        val seanceDisplaySettings = model.seanceDisplaySettings
        val cinemas = model.cinemas
        // A cinema id is sent only when exactly one cinema is known; with zero or several cinemas
        // it is null.
        val cinemaId = cinemas.singleOrNull()?.id
        // The request date is formatted as ISO_DATE, year-month-day with no time part.
        val date = DateTimeFormatter.ISO_DATE.format(model.date)
        // A release is kept when no qualifier filter is set or its qualifiers contain the applied
        // one. The multi-cinema flag is true only with more than one cinema. The shown date falls
        // back to the model date when cinemaNextDate is null.
        service.getReleases(city.id, cinemaId, date)
            .map { releases ->
                FeaturedListContentViewModel(
                    releases.releases
                        .filter { model.appliedQualifierFilter == null || it.qualifiers.contains(model.appliedQualifierFilter) }
                        .map { release ->
                            FeaturedListContentElementViewModel(
                                release.toViewModel(),
                                cinemas.size > 1,
                                release.cinemaNextDate?.let { it.parseDate(DateTimeFormatter.ISO_DATE) }
                                    ?: model.date,
                                release.seances?.map {
                                    // Each seance keeps both its mapped view model and the raw
                                    // entity; a null seance list becomes empty.
                                    FeaturedListSeanceViewModel(
                                        CinemaScheduleMapper.toSeanceViewModel(it, cinemas),
                                        it
                                    )
                                } ?: emptyList(),
                                seanceDisplaySettings,
                                release,
                                city,
                                cinemas,
                                model.date
                            )
                        },
                    if (model.appliedQualifierFilter == null) {
                        // Qualifiers with no matching FeaturedFilter are dropped; once a filter is
                        // applied, no filter options are returned.
                        releases.qualifiers.map { FeaturedFilter.findByQualifier(it) }.filterNotNull()
                    } else emptyList()
                )
            }
            .filter {
                // Content with no elements emits nothing, so an empty list never reaches the view
                // from this source.
                it.content.isNotEmpty()
            }
    } ?: Observable.just(null)
}
