/*
 * On click, runs the action of the BannerItem at the holder's current adapter position; other item
 * types are ignored.
 */
package ru.zenriza.cinema.menu.main.presentation

import android.view.View

internal class LoginClickListener(private val holder: MenuAdapter.LoginViewHolder,
                                  private val adapter: MenuAdapter) : View.OnClickListener {
    override fun onClick(p0: View?) {
        (adapter.items[holder.adapterPosition] as? BannerItem)?.action?.invoke()
    }
}
