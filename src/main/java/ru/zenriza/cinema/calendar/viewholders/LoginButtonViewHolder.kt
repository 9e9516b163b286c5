/*
 * Holds the login button of an expandable row, looked up by id once when the holder is created,
 * for the adapter to bind.
 */
package ru.zenriza.cinema.calendar.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.skydoves.expandablelayout.ExpandableLayout
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.order.R
import ru.zenriza.cinema.widget.MaterialButton

internal class LoginButtonViewHolder(view: ExpandableLayout) : RecyclerView.ViewHolder(view) {
    val loginButton: MaterialButton = view.findView(R.id.confirm_content_login)
}
