/*
 * Fills a price legend text view with its label, a tinted compound icon, the primary text colour
 * and icon padding, then appends it to the scheme's price flexbox container.
 */
package ru.zenriza.cinema.scheme.presentation

import androidx.appcompat.widget.AppCompatTextView
import com.google.android.flexbox.FlexboxLayout
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.core.util.getAttrColor
import ru.zenriza.cinema.core.util.tintCompoundDrawables
import ru.zenriza.cinema.payment.R

internal class PriceAreaAdder(
    private val fragment: SchemeFragment
) : (AppCompatTextView, String, Int) -> Unit {

    override fun invoke(view: AppCompatTextView, text: String, image: Int) {
        addPriceArea(view, text, image)
    }

    private fun addPriceArea(
        view: AppCompatTextView,
        text: String,
        image: Int
    ) {
        with(view) {
            this.text = text
            tintCompoundDrawables(image)
            setTextColor(context.getAttrColor(R.attr.okui_text_color_primary))
            // The icon padding is given in dp and converted to pixels through the fragment.
            compoundDrawablePadding = fragment.dpToPx(4)

            // requireView throws if the fragment has no view, and adding a view that already has a
            // parent throws, so each text view can be added only once.
            fragment.requireView()
                .findViewById<FlexboxLayout>(R.id.scheme_price_container)
                .addView(view)
        }
    }
}
