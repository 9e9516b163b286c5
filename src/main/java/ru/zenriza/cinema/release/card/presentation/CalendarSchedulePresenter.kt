/*
 * Logs one analytics event for the schedule screen when a view first attaches. The event depends
 * on the screen the user came from, as recorded in the AnalyticsScreenInfo passed to the
 * constructor. The analytics tracker is a lateinit field and must be set before that first attach.
 */
package ru.zenriza.cinema.release.card.presentation

import moxy.InjectViewState
import moxy.MvpPresenter
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo

@InjectViewState
class CalendarSchedulePresenter(
    private val analyticsScreenInfo: AnalyticsScreenInfo
) : MvpPresenter<CalendarScheduleView>() {

    /**
     * This must be assigned from outside before onFirstViewAttach runs, because reading it while
     * unset throws UninitializedPropertyAccessException.
     */
    lateinit var analytics: ScreenEventTracker

    /**
     * Moxy calls this once for each presenter, not on every reattach, so a rotation does not log
     * the screen a second time.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Each listed source maps to exactly one tracker call; any other value falls into the
        // empty else branch and logs nothing.
        when (analyticsScreenInfo.startedFromScreen) {
            // Only the repertory source also passes the repertory group and banner id, so it is
            // the one case that calls trackScreenFull with four arguments.
            ScreenEventTracker.Screen.REPERTORY -> {
                analytics.trackScreenFull(
                    ScreenEventTracker.Screen.SCHEDULE, ScreenEventTracker.Screen.REPERTORY,
                    analyticsScreenInfo.startedFromRepertoryGroup, analyticsScreenInfo.bannerId
                )
            }
            ScreenEventTracker.Screen.FEATURED -> {
                analytics.trackScreenFull(
                    ScreenEventTracker.Screen.SCHEDULE, ScreenEventTracker.Screen.FEATURED,
                )
            }
            // Entries from the art screen use the dedicated trackSchedule call instead of
            // trackScreenFull with a source screen.
            ScreenEventTracker.Screen.ART -> {
                analytics.trackSchedule()
            }
            ScreenEventTracker.Screen.DEEPLINK_RELEASE -> {
                analytics.trackScreenFull(
                    ScreenEventTracker.Screen.SCHEDULE, ScreenEventTracker.Screen.DEEPLINK_RELEASE
                )
            }
            ScreenEventTracker.Screen.DEEPLINK_WIDGET_RELEASE -> {
                analytics.trackScreenFull(
                    ScreenEventTracker.Screen.SCHEDULE, ScreenEventTracker.Screen.DEEPLINK_WIDGET_RELEASE
                )
            }
            ScreenEventTracker.Screen.PUSH_PREMIERES -> {
                analytics.trackScreenFull(
                    ScreenEventTracker.Screen.SCHEDULE, ScreenEventTracker.Screen.PUSH_PREMIERES
                )
            }
            ScreenEventTracker.Screen.PUSH_RELEASE -> {
                analytics.trackScreenFull(
                    ScreenEventTracker.Screen.SCHEDULE, ScreenEventTracker.Screen.PUSH_RELEASE
                )
            }
            ScreenEventTracker.Screen.PUSH_CUSTOM -> {
                analytics.trackScreenFull(
                    ScreenEventTracker.Screen.SCHEDULE, ScreenEventTracker.Screen.PUSH_CUSTOM
                )
            }
            else -> {}
        }
    }
}
