package ru.zenriza.cinema.calendar.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.skydoves.expandablelayout.ExpandableLayout
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.order.R

/**
 * Holder for the bonus card block; the root is an ExpandableLayout and every child view is looked
 * up once, when the holder is built.
 */
internal class BonusCardViewHolder(view: ExpandableLayout) : RecyclerView.ViewHolder(view) {
    val cardCount: TextView = view.findView(R.id.confirm_bonus_card_count)
    val cardNumber: TextView = view.findView(R.id.confirm_bonus_card_number)
    val availableBonus: TextView = view.findView(R.id.confirm_bonus_card_available_bonus)
    val actionSwitch: SwitchMaterial = view.findView(R.id.confirm_bonus_action_switch)
    val changeCard: View = view.findView(R.id.confirm_bonus_card_change)
    val exitCard: View = view.findView(R.id.confirm_bonus_card_exit)
}
