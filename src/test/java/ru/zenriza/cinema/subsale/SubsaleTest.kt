package ru.zenriza.cinema.subsale

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenriza.cinema.AppTest
import ru.zenriza.cinema.TicketNavigatorImpl
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import java.time.Duration
import androidx.fragment.app.FragmentActivity

@RunWith(RobolectricTestRunner::class)
class SubsaleTest {

    private val backend = AppTest.backend()

    @After
    fun stop() = backend.stop()

    @Test
    fun orderMoreShowsTheSalesGoods() {
        val front = AppTest.startFront()
        val host = front.supportFragmentManager.fragments.first()
        TicketNavigatorImpl().showTicketDialog(host, 101, "S1", "tok1", false, 7, AnalyticsScreenInfo(ScreenEventTracker.Screen.ORDER))
        val pipeline = AppTest.next<FragmentActivity>(front)
        println("VIS " + pipeline.window.decorView.parent.let { r -> r.javaClass.getDeclaredField("mAppVisible").apply { isAccessible = true }.get(r) })
        repeat(1) {
            AppTest.waitFor(Duration.ofMillis(100)) { false.also { } }
            println("FRAGS " + pipeline.supportFragmentManager.fragments.map { it.javaClass.simpleName })
            println("TEXTS " + AppTest.texts(pipeline))
        }
    }
}
