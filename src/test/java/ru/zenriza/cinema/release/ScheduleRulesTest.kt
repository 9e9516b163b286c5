/*
 * Checks WholeSchedulePresenter.groupSeancesByDate directly, without any UI, on schedule entries
 * that Gson parses from JSON the way the backend payload is parsed. The entries are given out of
 * date order, and one names a cinema missing from the city's list. Together they cover the day
 * sections, the order of seances within a day, and the null cinema name.
 */
package ru.zenriza.cinema.release

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenriza.cinema.release.card.presentation.WholeSchedulePresenter
import ru.zenriza.cinema.shared.model.entity.Cinema
import ru.zenriza.cinema.shared.model.entity.ScheduleEntry
import ru.zenriza.cinema.shared.model.entity.SeanceDisplaySettings

@RunWith(RobolectricTestRunner::class)
class ScheduleRulesTest {

    /**
     * Building the entry through Gson makes its fields follow the JSON keys; price and formats are
     * fixed because only the id, cinema and start time vary.
     */
    private fun entry(id: String, cinemaId: Int, start: String) = Gson().fromJson(
        """{"id": "$id", "cinema_id": $cinemaId, "start_date_time": "$start", "price": {"min": 300, "max": 450}, "formats": []}""",
        ScheduleEntry::class.java
    )

    @Test
    fun theWholeScheduleHasOneSectionPerDayInDateOrderWithTheSeancesOfThatDay() {
        // Every start has a +03:00 offset: 12:00 and 19:30 fall on 2 May, and 15:00 falls on 3
        // May.
        val schedule = listOf(
            entry("3", 101, "2024-05-03T15:00:00+03:00"),
            entry("1", 101, "2024-05-02T12:00:00+03:00"),
            entry("2", 999, "2024-05-02T19:30:00+03:00")
        )
        val sections = WholeSchedulePresenter.groupSeancesByDate(
            schedule, listOf(Cinema(101, "Полярная звезда", null, null)), SeanceDisplaySettings(true, true, true, true)
        )

        // 2 May 2024 was a Thursday, so the subtitles read Thursday and then Friday.
        assertEquals(listOf("2 May 2024" to "Thursday", "3 May 2024" to "Friday"), sections.map { it.title to it.subtitle })
        // Ids 1 then 2 on the first day, because 12:00 comes before 19:30, even though the input
        // listed entry 3 first.
        assertEquals(listOf(listOf("1", "2"), listOf("3")), sections.map { s -> s.schedule.map { it.presenterModel.id } })
        // Each seance names its cinema; one the city's list lacks has none.
        assertEquals(listOf("Полярная звезда", null), sections[0].schedule.map { it.viewModel.cinema })
    }
}
