/*
 * The view-side contract of a screen: root and container views, a loading toggle, and content
 * hiding. The nested runnable calls requestLayout on one view.
 */
package ru.zenriza.cinema.core.navigation

import android.view.View

interface ScreenView {

    fun getRootView(): View

    fun getContainer(): View

    fun setLoading(loading: Boolean)

    fun hideContent()

    class RequestLayoutRunnable(private val view: View) : Runnable {
        override fun run() {
            view.requestLayout()
        }
    }

}
