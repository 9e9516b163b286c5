package ru.zenriza.cinema.release.card.presentation

import moxy.InjectViewState

import ru.zenriza.cinema.f.mvp.ContentPresenter
import ru.zenriza.cinema.core.DateTimeFormatters
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.util.CoreUtils
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.release.card.model.ReleaseCardService
import ru.zenriza.cinema.shared.model.entity.Cinema
import ru.zenriza.cinema.shared.model.entity.ScheduleEntry
import ru.zenriza.cinema.shared.model.entity.SeanceDisplaySettings
import ru.zenriza.cinema.shared.CinemaScheduleMapper
import ru.zenriza.cinema.shared.viewmodel.CinemaScheduleViewModel
import ru.zenriza.cinema.shared.viewmodel.SeanceMixedModel
import ru.zenriza.cinema.shared.viewmodel.SeancePresenterModel

import rx.Observable

/**
 * Loads one release's full schedule and shows it as one section per day.
 */
@InjectViewState
class WholeSchedulePresenter : ContentPresenter<WholeScheduleViewModel, WholeScheduleView>(),
    ThrowableHandler {

    /**
     * All lateinit fields must be assigned before the first view attaches; onFirstViewAttach and
     * source() read them and would throw UninitializedPropertyAccessException otherwise.
     */
    lateinit var service: ReleaseCardService

    lateinit var presenterModel: WholeSchedulePresenterModel

    lateinit var releasePresenterLink: ReleasePresenterLink

    lateinit var errorHandler: ErrorHandler

    lateinit var analytics: ScreenEventTracker

    lateinit var analyticsScreenInfo: AnalyticsScreenInfo

    override fun getClassifier(): ErrorHandler = errorHandler

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Schedule analytics fire only when the screen was opened from ART; other entry points
        // track nothing. Moxy calls onFirstViewAttach once per presenter, so view re-attaches do
        // not repeat the event.
        when (analyticsScreenInfo.startedFromScreen) {
            ScreenEventTracker.Screen.ART -> analytics.trackSchedule()
            else -> {}
        }
    }

    /**
     * Release id and city id come from the shared release link, not from presenterModel. An empty
     * schedule is dropped by the filter, so nothing is emitted for it.
     */
    override fun source(): Observable<WholeScheduleViewModel> =
        service.getWholeSchedule(
            releasePresenterLink.presenterModel.id,
            releasePresenterLink.presenterModel.cityId
        )
            .filter { it.isNotEmpty() }
            .map {
                val listVm = groupSeancesByDate(it, presenterModel.cinemas, presenterModel.seanceDisplaySettings)
                WholeScheduleViewModel(listVm)
            }

    companion object {
        // Groups the seances by their start day, in chronological order.
        fun groupSeancesByDate(
            schedule: List<ScheduleEntry>,
            cinemas: List<Cinema>,
            seanceDisplaySettings: SeanceDisplaySettings
        ): List<CinemaScheduleViewModel> {
            // groupBy keeps each group's entries in input order. toSortedMap orders the groups by
            // their key's natural order. Entries starting on one day land in one section.
            return schedule
                .groupBy { CoreUtils.parseDateTime(it.startDateTime, DateTimeFormatters.isoOffsetDateTime).toLocalDate() }
                .toSortedMap()
                .map { (startDate, seances) ->
                    CinemaScheduleViewModel(
                        title = startDate.format(DateTimeFormatters.longDate),
                        subtitle = startDate.format(DateTimeFormatters.weekdayLong).capitalize(),
                        schedule = seances
                            .map {
                                // Each seance is paired with a presenter model that carries only
                                // its id.
                                val seanceViewModel = CinemaScheduleMapper.toSeanceViewModel(it, cinemas)
                                val seancePresenterModel = SeancePresenterModel(it.id)
                                SeanceMixedModel(seanceViewModel, seancePresenterModel)
                            },
                        seanceDisplaySettings = seanceDisplaySettings
                    )
                }
        }
    }
}
