package ru.zenriza.cinema.store

import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenriza.cinema.AppTest
import ru.zenriza.cinema.RepertoryNavigatorImpl
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.util.findViewsByPredicate
import ru.zenriza.cinema.payment.R
import ru.zenriza.cinema.shared.model.entity.City
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GoodsTest {

    private val backend = AppTest.backend()

    @After
    fun stop() = backend.stop()

    @Test
    fun explore() {
        val front = AppTest.startFront()
        val host = front.supportFragmentManager.fragments.first()
        RepertoryNavigatorImpl().openRepertoryInfo(host, "7001", City(1, "Северогорск", false), AnalyticsScreenInfo(ScreenEventTracker.Screen.REPERTORY))
        val pipeline = AppTest.next<FragmentActivity>(front)
        fun seat(id: String) = pipeline.window.decorView.findViewsByPredicate { it.tag == id }.firstOrNull() as CheckBox?
        println("LOADED " + AppTest.waitFor(Duration.ofMillis(100)) { seat("3:4") != null })
        println("TEXTS " + AppTest.texts(pipeline))
        seat("3:4")!!.performClick()
        seat("3:5")!!.performClick()
        AppTest.waitFor(Duration.ofMillis(100)) { false }
        println("TEXTS " + AppTest.texts(pipeline))
        pipeline.findViewById<View>(R.id.common_payment_summary_continue).performClick()
        repeat(2) {
            AppTest.waitFor(Duration.ofMillis(100)) { false }
            println("FRAGS " + pipeline.supportFragmentManager.fragments.map { it.javaClass.simpleName })
            println("TEXTS " + AppTest.texts(pipeline))
        }
    }
}
