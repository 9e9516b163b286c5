/*
 * Drives the pipeline from one seat through two Continue taps to the bar, then opens the combo's
 * bottom sheet, picks modifiers by tapping their texts, and confirms. The result is read from two
 * sides: the presenter's cartManager gives the cart line and its price, and the bar's list gives
 * the assembly row. Tapping minus on the last combo first leaves the cart unchanged, and the combo
 * is removed only when the dialog's positive button is pressed. Each test instance creates its own
 * backend and stops it after the test.
 */
package ru.zenriza.cinema.store

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.zenriza.cinema.AppTest
import ru.zenriza.cinema.core.util.findViewsByPredicate
import ru.zenriza.cinema.payment.R
import ru.zenriza.cinema.store.bar.presentation.BarFragment
import ru.zenriza.cinema.store.common.assembly.CartItem
import ru.zenriza.cinema.store.common.assembly.ComboAssemblyStore.AssemblySession.SelectionResult.GroupLimitsViolated
import ru.zenriza.cinema.store.comboset.presentation.ComboSetFragment
import java.time.Duration

/** A combo assembled in the bar's bottom sheet enters the cart; removing the last one asks first. */
@RunWith(RobolectricTestRunner::class)
class ComboSetTest {

    private val backend = AppTest.backend()

    @After
    fun stop() = backend.stop()

    @Test
    fun aComboWithADrinkAndASauceEntersTheCartAndItsLastOneIsRemovedAfterAsking() {
        // Seance "7001" with the single seat "3:4"; the two next calls pass the goods screen and
        // land on the bar.
        val pipeline = StoreSteps.seatsChosen(AppTest.startFront(), "7001", "3:4")
        StoreSteps.next(pipeline)
        StoreSteps.next(pipeline)
        val bar = StoreSteps.screen(pipeline) as BarFragment
        StoreSteps.plus(pipeline, "Комбо на двоих")
        // Idling the main looper lets the sheet opened by the plus tap be committed before it is
        // looked up by its tag.
        ShadowLooper.idleMainLooper()
        val sheet = bar.childFragmentManager.findFragmentByTag("comboSetDialog") as ComboSetFragment
        val root = sheet.dialog!!.window!!.decorView
        val confirm = root.findViewById<View>(R.id.comboset_confirm)
        // Confirm stays disabled until the combo's choices are made.
        assertFalse(confirm.isEnabled)
        AppTest.tap(root, "Кола")
        AppTest.tap(root, "Чай")
        // Index 1 picks the second modifier group's edit button; its choices appear only after the
        // looper runs, which is why Сырный is tapped after idling.
        root.findViewsByPredicate { it.id == R.id.modifier_group_edit }[1].performClick()
        ShadowLooper.idleMainLooper()
        AppTest.tap(root, "Сырный")
        // The run block's value is the third select's result: with cola and tea already chosen,
        // choosing cola again is reported as GroupLimitsViolated. getOrCreateEntry can return
        // null, which fails the test on !!.
        assertTrue(bar.presenter.comboSetManager.getOrCreateEntry("combo-duo")!!.run {
            select("combo-duo-drink", "mod-cola"); select("combo-duo-drink", "mod-tea")
            select("combo-duo-drink", "mod-cola")
        } is GroupLimitsViolated)
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        ShadowLooper.idleMainLooper()
        val combos = { bar.presenter.cartManager.filter { it is CartItem.ComboSetAssemblyItem } }
        // Each cart entry pairs an item with its count; the single combo line must come to price
        // times count = 55000 + 4000 = 59000.
        assertEquals(listOf(55000L + 4000), combos().map { it.first.price * it.second })
        val assemblies = { bar.requireView().findViewsByPredicate { it.id == R.id.bar_comboset_assembly_counter } }
        val list = bar.requireView().findViewsByPredicate { it is RecyclerView }.first() as RecyclerView
        // The assembly row is the last item, and RecyclerView binds only rows in view, so the list
        // is scrolled there before the counter is searched for.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        check(AppTest.waitFor(Duration.ofMillis(100)) { assemblies().isNotEmpty() })
        assertTrue(AppTest.texts(pipeline).any { it.contains("Кола") && it.contains("Сырный") })

        // Minus on a combo with a count of one asks first instead of removing it, so the cart
        // still holds one combo on the next check.
        assemblies().first().findViewById<View>(R.id.common_counter_minus).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, combos().size)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(combos().isEmpty())
        assertTrue(AppTest.waitFor(Duration.ofMillis(100)) { assemblies().isEmpty() })
    }
}
