/*
 * Lays out a scrolling view below an AppBarLayout and also lifts it above a Snackbar. When the
 * snackbar settles, the child's bottom margin is kept in a view tag and raised by the snackbar's
 * height. When the snackbar is removed, the kept margin is put back and the tag cleared, so the
 * tag also marks whether the margin is currently raised.
 */
package ru.zenriza.cinema.payment.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar.SnackbarLayout

class PaymentWebViewBehavior(context: Context, attrs: AttributeSet) :
        AppBarLayout.ScrollingViewBehavior(context, attrs) {

    // Also depends on a shown snackbar
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View) =
            dependency is SnackbarLayout || super.layoutDependsOn(parent, child, dependency)

    // Snackbar gone: restore the remembered bottom margin
    override fun onDependentViewRemoved(parent: CoordinatorLayout, child: View, dependency: View) {
        super.onDependentViewRemoved(parent, child, dependency)
        (dependency as? SnackbarLayout)?.let {
            // No stored margin means the margin was never raised, so nothing is restored.
            val originalBottomMargin = child.getTag(marginTagKey) as? Int ?: return
            if (child.currentBottomMargin != originalBottomMargin) {
                child.currentBottomMargin = originalBottomMargin
            }
            // Clearing the tag lets the next snackbar raise the margin again.
            child.setTag(marginTagKey, null)
        }
    }

    // Snackbar settled: remember the margin and lift the child above the snackbar
    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View) =
            with(dependency) {
                // translationY 0 means the snackbar has settled, and a null tag means the margin
                // is not yet raised, so repeated change callbacks add the height only once.
                // Example: margin 16 and snackbar height 144 give 160.
                if (this is SnackbarLayout && translationY == 0f && child.getTag(marginTagKey) == null) {
                    val layoutBottomMargin = child.currentBottomMargin
                    child.setTag(marginTagKey, layoutBottomMargin)
                    child.currentBottomMargin = (layoutBottomMargin ?: 0) + height
                }
                super.onDependentViewChanged(parent, child, dependency)
            }

    private var View.currentBottomMargin: Int?
        get() = currentMarginParams?.bottomMargin
        set(bottomMargin) {
            bottomMargin?.let { currentMarginParams?.bottomMargin = it }
            // Reassigning layoutParams makes the view request a layout so the new margin applies;
            // without MarginLayoutParams only that request happens.
            layoutParams = layoutParams
        }

    private val View.currentMarginParams
        get() = layoutParams as? ViewGroup.MarginLayoutParams

    companion object {

        private val marginTagKey = "child_initial_margin".hashCode()
    }
}
