/*
 * Supplies one fragment per calendar date to a ViewPager, creating fragments through
 * createFragment and caching them in fragments by date. Adds and removes from one pass are queued
 * in a single lazily begun transaction that finishUpdate commits. When a date's fragment is
 * destroyed, its state is kept in savedStates and applied when that date returns. saveState and
 * restoreState carry both maps in a Bundle keyed by epoch day.
 */
package ru.zenriza.cinema.calendar

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter
import org.threeten.bp.LocalDate
import kotlin.properties.Delegates

abstract class CalendarPagerAdapter(
        private val fragmentManager: FragmentManager,
        val calendar: List<CalendarItem>
) : PagerAdapter() {
    /**
     * Shared by instantiateItem and destroyItem within one update pass, and null between passes.
     */
    private var currentTransaction: FragmentTransaction? = null

    // Only the primary fragment gets its menu and user visible hint enabled
    private var currentPrimaryFragment by Delegates.vetoable<Fragment?>(null) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            oldValue?.setMenuVisibility(false)
            oldValue?.userVisibleHint = false
            newValue?.setMenuVisibility(true)
            newValue?.userVisibleHint = true
        }
        // Returning false when the values match vetoes the assignment, so setting the same
        // fragment again changes nothing.
        oldValue != newValue
    }
    /**
     * Holds the state of fragments removed by destroyItem, keyed by date, while that date is off
     * screen.
     */
    private val savedStates = mutableMapOf<LocalDate, Fragment.SavedState?>()
    val fragments = mutableMapOf<LocalDate, Fragment>()

    abstract fun createFragment(date: LocalDate): Fragment

    abstract fun dateOf(fragment: Fragment): LocalDate?

    override fun startUpdate(container: ViewGroup) {
        // Fragments are added to the container by its id, so a pager without one cannot host them.
        if (container.id == View.NO_ID) throw IllegalStateException("ViewPager with adapter $this requires a view id")
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = calendar.getOrNull(position)
            ?: throw IllegalStateException("position is out of calendar")
        // A date that already has a fragment returns the cached fragment and leaves the
        // transaction untouched.
        fragments[item.date]?.let {
            return it
        }
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction()
        }
        val fragment = createFragment(item.date)
        // Applies the state saved when this date was last destroyed; setInitialSavedState has to
        // be called before the fragment is added.
        savedStates[item.date]?.let {
            fragment.setInitialSavedState(it)
        }
        // New fragments start hidden, and setPrimaryItem later enables the one on screen.
        fragment.setMenuVisibility(false)
        fragment.userVisibleHint = false
        fragments[item.date] = fragment
        currentTransaction?.add(container.id, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val fragment = obj as Fragment
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction()
        }
        // A fragment not held in fragments skips the bookkeeping, but the fragment still goes to the
        // transaction.
        fragments.entries.firstOrNull { it.value === fragment }?.key?.let { date ->
            if (fragment.isAdded) {
                savedStates[date] = fragmentManager.saveFragmentInstanceState(fragment)
            }
            fragments.remove(date)
        }
        currentTransaction?.remove(fragment)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        currentPrimaryFragment = obj as Fragment
    }

    override fun finishUpdate(container: ViewGroup) {
        // Runs every queued add and remove synchronously; allowing state loss means a commit made
        // after the host has saved its state does not throw.
        currentTransaction?.commitNowAllowingStateLoss()
        currentTransaction = null
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = (obj as Fragment).view === view

    override fun getCount(): Int = calendar.size

    /**
     * With calendar dates d1, d2, d3, a fragment whose dateOf is d2 stays at position 1, while a
     * null or missing date gives POSITION_NONE and the pager destroys it.
     */
    override fun getItemPosition(obj: Any): Int {
        val date = dateOf(obj as Fragment)
        val index = calendar.indexOfFirst { it.date == date }
        return if (index >= 0) index else POSITION_NONE
    }

    override fun saveState(): Parcelable? {
        val state = Bundle()

        savedStates.forEach { (date, savedState) ->
            state.putParcelable(date.savedStateKey(), savedState)
        }

        // Only added fragments are stored, since putFragment needs a fragment held by
        // fragmentManager.
        fragments.filterValues { it.isAdded }.forEach { (date, fragment) ->
            fragmentManager.putFragment(state, date.fragmentKey(), fragment)
        }

        return state
    }

    override fun restoreState(parcelable: Parcelable?, loader: ClassLoader?) {
        when (parcelable) {
            is Bundle -> {
                // The class loader lets the Fragment.SavedState parcelables be unmarshalled.
                parcelable.classLoader = loader
                // Both maps are rebuilt only for dates in the current calendar, so bundle entries
                // for other dates are dropped; a state that is not a Bundle is ignored.
                savedStates.clear()
                fragments.clear()
                calendar.forEach {
                    parcelable.getParcelable<Fragment.SavedState>(it.date.savedStateKey())?.let { savedState ->
                        savedStates[it.date] = savedState
                    }
                    fragmentManager.getFragment(parcelable, it.date.fragmentKey())?.let { fragment ->
                        fragment.setMenuVisibility(false)
                        fragments[it.date] = fragment
                    }
                }
            }
        }
    }

    // Bundle keys for the saved state and the fragment of a date
    private fun LocalDate.savedStateKey() = "s${toEpochDay()}"
    private fun LocalDate.fragmentKey() = "f${toEpochDay()}"
}
