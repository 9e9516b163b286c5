/*
 * A ConstraintLayout that inflates the day_tab layout into itself and shows a weekday and a day
 * number. Its four mutable color resource ids start at dark defaults and are overwritten in init
 * from the DayTabView styleable, while the four empty-state ids stay fixed. resolveColorStateList
 * turns any of these ids into a ColorStateList for callers in the module.
 */
package ru.zenriza.cinema.widget

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.ui.R as AppR

class DayTabView(context: Context, defStyleAttr: Int) :
    ConstraintLayout(context), ResourcesProvider {

    /**
     * Holds a resource id, not a color, so pass it through resolveColorStateList before applying
     * it to a view.
     */
    @ColorRes
    internal var bodyColorRes = AppR.color.day_tab_body_dark

    @ColorRes
    internal var weekdayColorRes = AppR.color.day_tab_weekday_dark

    @ColorRes
    internal var dayNumberColorRes = AppR.color.day_tab_daynum_dark

    @ColorRes
    internal var dayLabelColorRes = AppR.color.day_tab_label_dark

    @ColorRes
    internal val emptyBodyColorRes = AppR.color.day_tab_empty_body

    @ColorRes
    internal val emptyLabelColorRes = AppR.color.day_tab_empty_label

    @ColorRes
    internal val emptyDayNumberColorRes = AppR.color.day_tab_empty_daynum

    @ColorRes
    internal val emptyWeekdayColorRes = AppR.color.day_tab_empty_weekday

    init {
        View.inflate(context, AppR.layout.day_tab, this)

        // The attribute set is null, so the four colors come only from the style that the theme
        // attribute defStyleAttr points at. Any color that style leaves out keeps its dark
        // default.
        context.obtainStyledAttributes(null, AppR.styleable.DayTabView, 0, defStyleAttr).also {
            bodyColorRes =
                it.getResourceId(AppR.styleable.DayTabView_bodyColor, AppR.color.day_tab_body_dark)
            weekdayColorRes =
                it.getResourceId(AppR.styleable.DayTabView_weekdayColor, AppR.color.day_tab_weekday_dark)
            dayNumberColorRes =
                it.getResourceId(AppR.styleable.DayTabView_dayNumberColor, AppR.color.day_tab_daynum_dark)
            dayLabelColorRes =
                it.getResourceId(AppR.styleable.DayTabView_dayLabelColor, AppR.color.day_tab_label_dark)
        }.recycle()
    }

    fun setWeekday(weekday: String) {
        findViewById<TextView>(AppR.id.day_tab_weekday).text = weekday
    }

    fun setDayNumber(dayNumber: Int) {
        // The number is shown as its plain decimal string: for example, 7 becomes "7", with no
        // zero padding.
        findViewById<TextView>(AppR.id.day_tab_day_number).text = dayNumber.toString()
    }

    internal fun resolveColorStateList(@ColorRes colorRes: Int): ColorStateList? {
        return AppCompatResources.getColorStateList(context, colorRes)
    }
}
