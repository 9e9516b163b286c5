/*
 * Draws a horizontal strip of day tabs that mirrors the pages of a ViewPager built from a
 * calendar. bindDates looks up the index of the preselected date and turns the calendar items into
 * ViewModel rows through toViewModels. It then installs a DayTabsAdapter that marks that index as
 * selected and, when the index is above zero, moves the pager to that page. Tapping a tab changes
 * only the pager page. onBindViewHolder styles each DayTabView from its row, with a today,
 * tomorrow or month label and separate colors for empty days.
 */
package ru.zenriza.cinema.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import org.threeten.bp.LocalDate
import ru.zenriza.cinema.calendar.CalendarItem
import ru.zenriza.cinema.calendar.CalendarPagerAdapter
import ru.zenriza.cinema.core.DateTimeFormatters
import ru.zenriza.cinema.core.R as CoreR
import ru.zenriza.cinema.core.recycler.ItemSpacingDecoration
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.core.util.isBusinessToday
import ru.zenriza.cinema.core.util.isBusinessTomorrow
import ru.zenriza.cinema.core.util.setVisibleOrInvisible
import ru.zenriza.cinema.ui.R

class CalendarTabsView(
    context: Context,
    attrs: AttributeSet,
) : TabsView(context, attrs), ResourcesProvider {

    /**
     * Style resource passed to every DayTabView the adapter creates; it comes from the
     * dayTabViewStyle attribute and falls back to Theme_OKUI_DayTabView.
     */
    private val dayTabStyle: Int

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CalendarTabsView)
        dayTabStyle = typedArray.getResourceId(
            R.styleable.CalendarTabsView_dayTabViewStyle,
            R.style.Theme_OKUI_DayTabView
        )
        // The style id is copied out before recycling because a recycled TypedArray goes back to
        // the pool and must not be read again.
        typedArray.recycle()

        // The strip is a RecyclerView underneath; up to eight off-screen tabs stay cached, so
        // scrolling back to them skips a rebind.
        setHasFixedSize(true)
        setItemViewCacheSize(8)

        // Puts 8dp between neighbouring tabs and 16dp at the two ends of the strip.
        addItemDecoration(
            ItemSpacingDecoration(
                spacing = dpToPx(8),
                edgeOffset = dpToPx(16),
                0L,
            )
        )
    }

    /**
     * Takes a snapshot of datesAdapter.calendar, since toViewModels builds a new list, so later
     * changes to the calendar show only after another call.
     */
    fun bindDates(
        viewPager: ViewPager,
        datesAdapter: CalendarPagerAdapter,
        preSelectedDate: LocalDate?,
    ) {
        // For a calendar of the 1st to the 5th, a preselected 3rd gives 2; a date not in the
        // calendar gives -1 from indexOfFirst, which takeIf turns into null and then 0, the same
        // as a null date.
        val preSelectedPosition = if (preSelectedDate == null) {
            0
        } else {
            datesAdapter.calendar
                .indexOfFirst { it.date == preSelectedDate }
                .takeIf { it >= 0 }
                ?: 0
        }
        setUpWithAdapter(
            DayTabsAdapter(
                days = datesAdapter.calendar.toViewModels(),
                preSelectedPosition = preSelectedPosition,
                viewPager = viewPager,
            )
        )
        // Index 0 leaves the pager on whatever page it already shows. Other indexes are set
        // through post, so the jump runs later on the pager's message queue and without animation.
        if (preSelectedPosition > 0) {
            viewPager.post {
                viewPager.setCurrentItem(preSelectedPosition, false)
            }
        }
    }

    /**
     * Keeps a typed reference to the DayTabView so binding reaches it without another lookup.
     */
    private class DayTabViewHolder(val dayTabView: DayTabView) : ViewHolder(dayTabView)

    /**
     * Tab adapter over a fixed list of ViewModel rows; selectedPosition and selectPosition come
     * from the TabsAdapter base class.
     */
    private inner class DayTabsAdapter constructor(
        private val days: List<ViewModel>,
        preSelectedPosition: Int,
        viewPager: ViewPager,
    ) : TabsAdapter(viewPager) {

        /**
         * The base setUp runs before the initial selection is applied.
         */
        init {
            setUp()
            selectPosition(preSelectedPosition)
        }

        override fun getItemCount() = days.size

        /**
         * Ids come from the date's hash code rather than the position; a position outside the list
         * gives 0L.
         */
        override fun getItemId(position: Int): Long {
            return days.getOrNull(position)?.date?.hashCode()?.toLong() ?: 0L
        }

        /**
         * The click listener captures the holder and reads adapterPosition at click time, so after
         * recycling it acts on the tab the holder shows now.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val context = this@CalendarTabsView.context

            val dayTabView = DayTabView(context, dayTabStyle)
            val viewHolder = DayTabViewHolder(dayTabView)

            viewHolder.dayTabView.setOnClickListener {
                // A tap on the tab that is already selected does nothing.
                if (viewHolder.adapterPosition != selectedPosition) {
                    // Animate the page change only while the selected tab is on screen
                    val smoothScroll = (this@CalendarTabsView.tabsLayoutManager.findFirstVisibleItemPosition()..this@CalendarTabsView.tabsLayoutManager.findLastVisibleItemPosition())
                        .let { visibleRange ->
                            this@CalendarTabsView.tabsAdapter?.selectedPosition?.let { it in visibleRange } ?: false
                        }
                    // Only the pager's current page is set here, animated or not as decided above.
                    viewPager.setCurrentItem(
                        viewHolder.adapterPosition,
                        smoothScroll,
                    )
                }
            }

            return viewHolder
        }

        @SuppressLint("SetTextI18n", "DefaultLocale")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only creates DayTabViewHolder. getOrNull
            // skips binding when adapterPosition falls outside the list, for example NO_POSITION
            // (-1).
            holder as DayTabViewHolder
            (days.getOrNull(holder.adapterPosition))?.let { dayViewModel ->
                with(holder.dayTabView) {
                    // Marks the tab at the adapter's selectedPosition as selected.
                    isSelected = holder.adapterPosition == selectedPosition
                    setWeekday(dayViewModel.date.format(DateTimeFormatters.weekdayShort))
                    setDayNumber(dayViewModel.date.dayOfMonth)
                    val monthString = if (dayViewModel.displayMonth) {
                        dayViewModel.date.format(DateTimeFormatters.standaloneMonth)
                    } else {
                        null
                    }
                    val labelView = findViewById<TextView>(R.id.day_tab_label)
                    // The label shows only when there is a today, tomorrow or month text. Text is
                    // written only in that case, so a hidden label keeps its old text.
                    labelView.setVisibleOrInvisible(dayViewModel.isToday || dayViewModel.isTomorrow || monthString != null)
                    if (dayViewModel.isToday || dayViewModel.isTomorrow || monthString != null) {
                        // Today wins over tomorrow, and tomorrow over the month. The !! holds
                        // because the check above needs monthString to be non-null when neither
                        // flag is set. toLowerCase follows the default locale.
                        labelView.text = when {
                            dayViewModel.isToday -> contextString(CoreR.string.date_today)
                            dayViewModel.isTomorrow -> contextString(CoreR.string.date_tomorrow)
                            else -> monthString!!
                        }.toLowerCase()
                    }
                    // All four parts below pick the DayTabView's empty-day color resource for an
                    // empty day and the normal one otherwise; resolveColorStateList turns that
                    // resource into a ColorStateList.
                    findViewById<View>(R.id.day_tab_background).apply {
                        ViewCompat.setBackgroundTintList(
                            this,
                            resolveColorStateList(
                                if (dayViewModel.isEmptyDay) {
                                    emptyBodyColorRes
                                } else {
                                    bodyColorRes
                                }
                            )
                        )
                    }
                    findViewById<TextView>(R.id.day_tab_weekday).apply {
                        setTextColor(
                            resolveColorStateList(
                                if (dayViewModel.isEmptyDay) {
                                    emptyWeekdayColorRes
                                } else {
                                    weekdayColorRes
                                }
                            )
                        )
                    }
                    findViewById<TextView>(R.id.day_tab_day_number).apply {
                        setTextColor(
                            resolveColorStateList(
                                if (dayViewModel.isEmptyDay) {
                                    emptyDayNumberColorRes
                                } else {
                                    dayNumberColorRes
                                }
                            )
                        )
                    }
                    // Looks up the same label view as labelView above, this time to set its text
                    // color.
                    findViewById<TextView>(R.id.day_tab_label).apply {
                        setTextColor(
                            resolveColorStateList(
                                if (dayViewModel.isEmptyDay) {
                                    emptyLabelColorRes
                                } else {
                                    dayLabelColorRes
                                }
                            )
                        )
                    }
                }
            }
        }
    }

    private companion object {

        /**
         * Example: Jan 30 is the business today, then Jan 31, Feb 1 and Feb 2. Jan 30 and Jan 31
         * get no month, being today and tomorrow. Feb 1 shows the month because the month before
         * it is 1, not 2. Feb 2 shows none. The first item shows the month unless it is today or
         * tomorrow.
         */
        fun List<CalendarItem>.toViewModels(): List<ViewModel> = mapIndexed { position, it ->
            val today = it.date.isBusinessToday
            val tomorrow = it.date.isBusinessTomorrow
            // Only months are compared, not years. Because position is above zero here, getOrNull
            // always finds the previous item.
            val prevMonth = if (position > 0) {
                getOrNull(position - 1)?.date?.monthValue
            } else {
                null
            }
            val displayMonth = !today
                && !tomorrow
                && (prevMonth == null || prevMonth != it.date.monthValue)
            ViewModel(
                date = it.date,
                isToday = today,
                isTomorrow = tomorrow,
                displayMonth = displayMonth,
                isEmptyDay = it.isEmpty,
            )
        }
    }

    /**
     * Display state for one tab, built once per calendar item by toViewModels.
     */
    private data class ViewModel constructor(
        val date: LocalDate,
        val isToday: Boolean,
        val isTomorrow: Boolean,
        val displayMonth: Boolean,
        val isEmptyDay: Boolean
    )
}
