/*
 * Holds the views of an expandable bonus card row: bonus count, card number, available bonus,
 * use-bonus switch, and the change and exit controls. Each view is looked up by id once, when the
 * holder is built, so the adapter can bind them directly.
 */
package ru.zenriza.cinema.calendar.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.skydoves.expandablelayout.ExpandableLayout
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.order.R

internal class BonusCardViewHolder(view: ExpandableLayout) : RecyclerView.ViewHolder(view) {
    val bonusCount: TextView = view.findView(R.id.confirm_bonus_card_count)
    val cardNumberText: TextView = view.findView(R.id.confirm_bonus_card_number)
    val availableBonusText: TextView = view.findView(R.id.confirm_bonus_card_available_bonus)
    val useBonusSwitch: SwitchMaterial = view.findView(R.id.confirm_bonus_action_switch)
    val changeBonusCount: View = view.findView(R.id.confirm_bonus_card_change)
    val disableCard: View = view.findView(R.id.confirm_bonus_card_exit)
}
