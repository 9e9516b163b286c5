/*
 * Robolectric tests of the art tab on the front screen against the BackendStub. For city 1 they
 * check the two listed releases, the genre chips and the request query. They also check that a
 * chip narrows the list and All restores it. For city 2 they check the empty state with its update
 * action.
 */
package ru.zenriza.cinema.art

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zenriza.cinema.AppTest
import ru.zenriza.cinema.R
import ru.zenriza.cinema.art.presentation.ArtFragment
import ru.zenriza.cinema.shared.model.entity.City
import org.junit.Assert.assertTrue
import java.time.Duration

/** The art tab from the start: the stand-in's alternative films, narrowed by a genre chip. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class ArtTabTest {

    /**
     * Each test gets its own stub, started when the test instance is made and stopped by stop.
     */
    private val backend = AppTest.backend()

    @After
    fun stop() = backend.stop()

    @Test
    fun artTabListsAlternativeFilmsAndAGenreChipNarrowsThem() {
        val front = AppTest.startFront()
        // Setting selectedItemId runs the bar's selection listener, as a tap would.
        front.findViewById<BottomNavigationView>(R.id.front_bar).selectedItemId = R.id.tab_art
        // Looked up again on each call, because the tab's views appear only after it loads.
        val releases = { front.findViewById<RecyclerView>(R.id.art_content) }
        // Reads only the laid-out children, so it relies on the tall screen qualifier to have
        // every release attached.
        fun titles() = (0 until releases().childCount).map { releases().getChildAt(it).findViewById<TextView>(R.id.art_content_card_release_title).text.toString() }
        // Both releases must arrive before the titles are read.
        AppTest.waitFor(Duration.ofMillis(100)) { releases()?.adapter?.itemCount == 2 }
        assertEquals(listOf("Голоса тундры", "Ледоколы"), titles())
        val genres = front.findViewById<RecyclerView>(R.id.art_content_genres)
        // The All chip comes first, followed by the genres in the order they arrive.
        assertEquals(listOf("All", "Концерт", "Документальный"), AppTest.texts(genres))
        // Checks the last release request, which carries the city id and the alternative
        // qualifier.
        assertEquals(mapOf("city_id" to "1", "qualifiers" to "alternative"), backend.requests.last { it.path == "v2/release/now" }.query)

        // Child 2 is the third chip, the second genre; the test expects it to narrow the list to
        // one release.
        genres.getChildAt(2).findViewById<TextView>(R.id.art_content_filter_text).performClick()
        AppTest.waitFor(Duration.ofMillis(100)) { releases().adapter?.itemCount == 1 }
        assertEquals(listOf("Ледоколы"), titles())
        // Child 0 is All, which brings both releases back.
        genres.getChildAt(0).findViewById<TextView>(R.id.art_content_filter_text).performClick()
        AppTest.waitFor(Duration.ofMillis(100)) { releases().adapter?.itemCount == 2 }
        assertEquals(2, titles().size)
    }

    @Test
    fun aCityWithoutAlternativeFilmsShowsTheEmptyStateWithUpdate() {
        val front = AppTest.startFront(City(2, "Озёрск-на-Вятке", false))
        front.findViewById<BottomNavigationView>(R.id.front_bar).selectedItemId = R.id.tab_art
        val update = front.getString(R.string.error_action_update)
        // The art fragment is a child fragment of one of the front's fragments. Until it exists,
        // singleOrNull gives null and texts returns an empty list.
        val art = { AppTest.texts(front.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ArtFragment>().singleOrNull()?.view) }
        AppTest.waitFor(Duration.ofMillis(100)) { update in art() }
        assertEquals(mapOf("city_id" to "2", "qualifiers" to "alternative"), backend.requests.last { it.path == "v2/release/now" }.query)
        // Prints the tab's texts if the update action is missing.
        assertTrue(art().toString(), update in art())
    }
}
