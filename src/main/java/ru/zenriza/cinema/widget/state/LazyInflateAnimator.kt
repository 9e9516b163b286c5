/*
 * Shows one child at a time among ViewStub children, inflating each only when first asked for.
 * findView inflates a stub, records the stub id against the inflated view's id in inflatedIds, and
 * switches the displayed child; later calls find the view through that record. Saved state is kept
 * after restore, since stubbed views do not exist yet, and given to each view when findView first
 * returns it.
 */
package ru.zenriza.cinema.widget.state

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ViewAnimator

open class LazyInflateAnimator @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : ViewAnimator(context, attrs) {

  protected val inflatedIds = mutableMapOf<Int, Int>()

  private var savedState: SparseArray<Parcelable>? = null

  override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
    super.dispatchRestoreInstanceState(container)
    savedState = container
  }

  fun <T : View> findView(idRes: Int): T {
    val index = findChildById(this@LazyInflateAnimator, idRes)
    // ViewStub.inflate puts the new view at the stub's index, so the index stays valid after
    // inflation.
    val inflated = if (index != null) {
      // the stub is still present: inflate it and show the view that took its place
      inflateStub(idRes)
      displayedChild = index
      index
    } else {
      // Null when the id was neither a present stub nor already inflated.
      val inflated = inflatedIds[idRes]?.let { findChildById(this@LazyInflateAnimator, it) }
      inflated?.let {
        displayedChild = inflated
      }
      inflated
    }
    // With no match, child 0 is returned without changing the displayed child; a wrong T throws
    // ClassCastException at the caller.
    @Suppress("UNCHECKED_CAST")
    return getChildAt(inflated ?: 0).also { childAt ->
      savedState?.let {
        // State is restored only when keyed by the child's own id, then removed so it applies
        // once.
        if (it.indexOfKey(childAt.id) >= 0) {
          childAt.restoreHierarchyState(it)
          it.remove(childAt.id)
        }
      }
    } as T
  }

  fun inflateStub(idRes: Int) {
    // The same stub id may be inflated only once.
    if (inflatedIds.containsKey(idRes)) throw IllegalStateException("Inflated twice")
    val index = findChildById(this@LazyInflateAnimator, idRes)!!
    val inflated = (getChildAt(index) as ViewStub).inflate()
    // The inflated root must have an id because later lookups use it.
    inflatedIds[idRes] =
      inflated.id.also { if (it == View.NO_ID) throw IllegalStateException("Can't inflate layout without android:id") }
  }

  companion object {

    /**
     * Scans direct children only and returns the first match.
     */
    private fun findChildById(viewGroup: ViewGroup, id: Int): Int? {
      for (index in 0 until viewGroup.childCount) {
        if (viewGroup.getChildAt(index).id == id) {
          return index
        }
      }
      return null
    }
  }
}
