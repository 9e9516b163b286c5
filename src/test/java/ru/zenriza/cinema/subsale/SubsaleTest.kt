/*
 * Opens "Order more" through TicketNavigatorImpl for sale S1 and checks which screen the pipeline
 * starts on. For a sale that is not in the hall, it starts on the goods, and Continue leads to the
 * bar. For an in-hall sale, it starts directly on the bar. Neither bar offers the combo. Each test
 * instance creates its own backend and stops it after the test.
 */
package ru.zenriza.cinema.subsale

import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenriza.cinema.AppTest
import ru.zenriza.cinema.TicketNavigatorImpl
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.store.StoreSteps
import ru.zenriza.cinema.store.bar.presentation.BarFragment
import ru.zenriza.cinema.store.goods.presentation.GoodsFragment
import java.time.Duration

/** "Order more" for a bought ticket opens the pipeline's subsale screen, which goes on to the sale cinema's goods, or its bar for an in-hall order. */
@RunWith(RobolectricTestRunner::class)
class SubsaleTest {

    private val backend = AppTest.backend()

    @After
    fun stop() = backend.stop()

    /**
     * hallSale is the only argument that differs between the tests; the other arguments are fixed.
     */
    private fun orderMore(hallSale: Boolean): FragmentActivity {
        val front = AppTest.startFront()
        val host = front.supportFragmentManager.fragments.first()
        TicketNavigatorImpl().showTicketDialog(host, 101, "S1", "tok1", hallSale, 7, AnalyticsScreenInfo(ScreenEventTracker.Screen.ORDER))
        val pipeline = AppTest.next<FragmentActivity>(front)
        // More than three texts is taken as the first screen's content having loaded; the wait's
        // result is not checked here.
        AppTest.waitFor(Duration.ofMillis(100)) { AppTest.texts(pipeline).size > 3 }
        return pipeline
    }

    @Test
    fun orderMoreShowsTheSalesGoodsThenItsBar() {
        val pipeline = orderMore(false)
        val goods = StoreSteps.screen(pipeline) as GoodsFragment
        // The whole text list, in order, is the goods screen: the headers, two items with their
        // prices and Add buttons, then Continue.
        assertEquals(listOf("Goods", "Goods for the film", "Pick them up at the cinema before the seance", "Очки 3D", "Остаются у вас", "60 ₽", "Add", "Плед", "150 ₽", "Add", "Continue"), AppTest.texts(pipeline))
        // The goods presenter carries the sale id passed to the navigator.
        assertEquals("S1", goods.presenterLink.goodsPresenterModel.saleId)
        StoreSteps.plus(pipeline, "Плед")
        StoreSteps.next(pipeline)
        assertTrue(StoreSteps.screen(pipeline) is BarFragment)
        // The subsale's requests carry no combo sets, so its bar offers none.
        assertTrue(AppTest.texts(pipeline).containsAll(listOf("Попкорн", "Кола")))
        assertTrue("Комбо на двоих" !in AppTest.texts(pipeline))
    }

    @Test
    fun anInHallOrderGoesStraightToTheBar() {
        val pipeline = orderMore(true)
        // With hallSale true, no goods screen comes first.
        assertTrue(StoreSteps.screen(pipeline) is BarFragment)
        assertTrue(AppTest.texts(pipeline).containsAll(listOf("Попкорн", "Кола")))
        assertTrue("Комбо на двоих" !in AppTest.texts(pipeline))
    }
}
