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
        AppTest.waitFor(Duration.ofMillis(100)) { false }
        println("TEXTS " + AppTest.texts(pipeline))
        val scheme = pipeline.supportFragmentManager.fragments.first() as ru.zenriza.cinema.scheme.presentation.SchemeFragment
        println("STORE " + scheme.schemePresenter.goodsStore.goods.size + " " + scheme.schemePresenter.goodsStore.barItems.size)
        scheme.continueConfirmed(listOf(ru.zenriza.cinema.payment.model.entity.Seat("3:4", "adult")), true, true)
        repeat(3) {
            AppTest.waitFor(Duration.ofMillis(100)) { false }
            println("FRAGS " + pipeline.supportFragmentManager.fragments.map { it.javaClass.simpleName })
            println("TEXTS " + AppTest.texts(pipeline))
        }
    }
}
