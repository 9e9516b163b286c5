/*
 * Builds the schedule of one day for a release. source() asks ReleaseCardService for that day's
 * entries and drops empty responses. It groups the entries by cinema id and resolves each cinema
 * from presenterModel.cinemas. Each cinema becomes one CinemaScheduleViewModel whose seances pair
 * a mapped view model with the entry id, and the list is sorted by cinema title. presenterModel is
 * not injected and must be assigned before source() runs, while releasePresenterLink supplies the
 * release and city ids.
 */
package ru.zenriza.cinema.release.card.presentation

import javax.inject.Inject
import moxy.InjectViewState
import org.threeten.bp.format.DateTimeFormatter
import ru.zenriza.cinema.f.mvp.ContentPresenter
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.release.card.model.ReleaseCardService
import ru.zenriza.cinema.shared.CinemaScheduleMapper
import ru.zenriza.cinema.shared.model.entity.ScheduleEntry
import ru.zenriza.cinema.shared.viewmodel.CinemaScheduleViewModel
import ru.zenriza.cinema.shared.viewmodel.SeanceMixedModel
import ru.zenriza.cinema.shared.viewmodel.SeancePresenterModel
import rx.Observable
import rx.functions.Func1

@InjectViewState
class DaySchedulePresenter : ContentPresenter<DayScheduleViewModel, DayScheduleView>(),
        ThrowableHandler {

    @Inject
    lateinit var service: ReleaseCardService

    /**
     * Unlike the other fields this one is not injected, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenterModel: DaySchedulePresenterModel

    @Inject
    lateinit var releasePresenterLink: ReleasePresenterLink

    @Inject
    lateinit var analytics: ScreenEventTracker

    @Inject
    lateinit var errorHandler: ErrorHandler

    override fun getClassifier(): ErrorHandler = errorHandler

    /**
     * The day goes to the service as an ISO_DATE string, while the release id and city id come from
     * releasePresenterLink.
     */
    override fun source(): Observable<DayScheduleViewModel> {
        return service
                .getDaySchedule(releasePresenterLink.presenterModel.id,
                        releasePresenterLink.presenterModel.cityId,
                        presenterModel.day.format(DateTimeFormatter.ISO_DATE))
                .filter(NonEmptyScheduleFilter.instance)
                .map { entries ->
                    // one schedule item per cinema, ordered by cinema title
                    val cinemaSchedules = entries.groupBy { it.cinemaId }.map { (cinemaId, cinemaEntries) ->
                        val cinema = presenterModel.cinemas.find { it.id == cinemaId }!!

                        CinemaScheduleViewModel(cinema.title, cinema.address, cinemaEntries.map {
                            SeanceMixedModel(
                                    CinemaScheduleMapper.toSeanceViewModel(it, presenterModel.cinemas),
                                    SeancePresenterModel(it.id)
                            )
                        }, presenterModel.seanceDisplaySettings)
                    }.sortedWith(CinemaTitleComparator())

                    DayScheduleViewModel(cinemaSchedules)
                }
    }

    /**
     * Stateless, so the single shared instance serves every call.
     */
    private class NonEmptyScheduleFilter : Func1<List<ScheduleEntry>, Boolean> {
        companion object {
            val instance = NonEmptyScheduleFilter()
        }

        override fun call(entries: List<ScheduleEntry>): Boolean = entries.isNotEmpty()
    }

    private class CinemaTitleComparator : Comparator<CinemaScheduleViewModel> {
        override fun compare(left: CinemaScheduleViewModel, right: CinemaScheduleViewModel): Int {
            // Ascending natural order of the titles, so string comparison is case-sensitive:
            // "Zeta" sorts before "alpha".
            return compareValues(left.title, right.title)
        }

    }
}
