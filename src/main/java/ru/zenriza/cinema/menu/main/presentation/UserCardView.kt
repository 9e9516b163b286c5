/*
 * Displays one user card inside a rounded, clipped ConstraintLayout. Setting userCard fills the
 * cinema, cashback and bonus texts. Assigning onCardAboutClick rebinds the about button, whose
 * listener reads the current userCard when clicked, so the two may be set in either order.
 */
package ru.zenriza.cinema.menu.main.presentation

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextQuantityString
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.contextStringFormat
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.menu.R
import ru.zenriza.cinema.menu.card.CardCinema
import ru.zenriza.cinema.menu.card.PromptInfo
import ru.zenriza.cinema.widget.MaterialButton

class UserCardView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), ResourcesProvider {
    init {
        View.inflate(context, R.layout.user_card, this)

        // Rounds all four corners by 24 dp, and clipToOutline below makes child views clip to that
        // shape too.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, dpToPx(24).toFloat())
            }
        }
        clipToOutline = true
    }

    /**
     * afterChange fires only on assignment, not for the initial no-op value, so the button has no
     * listener until a callback is set. Clicks while userCard is null do nothing.
     */
    var onCardAboutClick: (List<CardCinema>, List<PromptInfo>) -> Unit by object : ObservableProperty<(List<CardCinema>, List<PromptInfo>) -> Unit>({ _, _ -> }) {
        override fun afterChange(property: KProperty<*>, oldValue: (List<CardCinema>, List<PromptInfo>) -> Unit, newValue: (List<CardCinema>, List<PromptInfo>) -> Unit) {
            findViewById<MaterialButton>(R.id.user_card_about_card_button).setOnClickListener {
                userCard?.let { userCard ->
                    newValue(userCard.group.cinemas, userCard.prompts)
                }
            }
        }
    }

    var userCard: UserCardViewModel? = null
        set(card) {
            field = card
            // A null card leaves the previously shown texts in place.
            if (card != null) {
                val group = card.group

                // With more than one cinema, the title is the group title or the network fallback
                // string, and the description is a plural string; three cinemas, for example, use
                // the plural form for 3. Otherwise the first cinema's title and address are shown.
                val (title, description) = group.cinemas.size.let { cinemasCount ->
                    if (cinemasCount > 1) {
                        (group.title ?: contextString(R.string.profile_content_card_cinema_network)) to cinemasCount.let {
                            contextQuantityString(R.plurals.cinemas, it)
                        }
                    } else {
                        group.cinemas[0].let {
                            it.cinemaTitle to it.cinemaAddress
                        }
                    }
                }
                findViewById<TextView>(R.id.user_card_cinema_title).text = title
                findViewById<TextView>(R.id.user_card_cinema_address).text = description

                // cashbackValue and bonusAmount arrive as strings and are inserted into the
                // discount and balance templates.
                findViewById<TextView>(R.id.user_card_cashback_value_text).text = contextStringFormat(R.string.profile_content_discount, card.cashbackValue)
                findViewById<TextView>(R.id.user_card_bonus_value_text).text = contextStringFormat(R.string.profile_content_bonus_balance, card.bonusAmount)
            }
        }

}
