/*
 * A centred white text label on a rating background that shows the number set through rating.
 */
package ru.zenriza.cinema.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.core.util.formatOneDecimal
import ru.zenriza.cinema.core.util.getAttrColor
import ru.zenriza.cinema.core.util.getDrawableSafe
import ru.zenriza.cinema.ui.R

/**
 * Вью для отображения рейтинга
 */
class RatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), ResourcesProvider {

    init {
        textAlignment = TEXT_ALIGNMENT_CENTER
        setTextColor(context.getAttrColor(R.attr.okui_white))
        // Only horizontal padding of 4 dp is added; vertical spacing is left to the layout.
        val horizontalPadding = dpToPx(4)
        setPadding(horizontalPadding, 0, horizontalPadding, 0)
        background = resources.getDrawableSafe(R.drawable.rating_background, null)
    }

    var rating: Double? = null
        set(value) {
            field = value
            // A null rating sets null text, leaving the label empty; otherwise the value is shown
            // as formatOneDecimal formats it.
            text = value?.formatOneDecimal()
        }
}
