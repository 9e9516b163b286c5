/*
 * Holds the loading, content and error layouts as lazily inflated stubs inside a
 * LazyInflateAnimator. The constructor reads stub and optional layout resources from XML
 * attributes and adds one stub per state, each with a fixed id; in edit mode it adds only the
 * content layout. Each show method records the state and inflates or reveals its view through
 * findView, and the content and error getters return a view only after it was inflated.
 */
package ru.zenriza.cinema.widget.state

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import ru.zenriza.cinema.ui.R

class StateView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : LazyInflateAnimator(context, attrs) {
  /**
   * Set only by the show methods here; starts as LOADING before anything is shown.
   */
  var state = State.LOADING

  init {
    if (attrs != null) {
      val ta = context.obtainStyledAttributes(attrs, R.styleable.StateView)

      if (isInEditMode) {
        addView(
            LayoutInflater.from(context).inflate(
                ta.getResourceId(R.styleable.StateView_layout_content_inflated, 0),
                this, false
            )
        )
      } else {
        val typedIds = listOf(
            R.styleable.StateView_layout_loading_inflated to R.styleable.StateView_layout_loading_stub,
            R.styleable.StateView_layout_content_inflated to R.styleable.StateView_layout_content_stub,
            R.styleable.StateView_layout_error_inflated to R.styleable.StateView_layout_error_stub
        ).map {
          // Each pair is (inflated layout, stub layout), with 0 for a missing attribute.
          ta.getResourceId(it.first, 0) to ta.getResourceId(it.second, 0)
        }
        ta.recycle()
        // Every stub layout attribute is required; a missing one throws.
        typedIds.map { it.second }.forEach { if (it == 0) throw IllegalStateException() }

        val internalIds = listOf(
            R.id.state_loading_inflated to R.id.state_loading_stub,
            R.id.state_content_inflated to R.id.state_content_stub,
            R.id.state_error_inflated to R.id.state_error_stub
        )

        // regroups into (inflated layout, inflated id) to (stub layout, stub id)
        typedIds.zip(internalIds).map {
          (it.first.first to it.second.first) to (it.first.second to it.second.second)
        }.forEach {
          // The stub layout's root must be a ViewStub or the cast throws; stubs are added in order
          // loading, content, error, so loading is child 0 and the fallback in findView.
          addView((LayoutInflater.from(context)
              .inflate(it.second.first, this, false) as ViewStub)
              .also { stub ->
                if (it.first.first != 0) stub.layoutResource = it.first.first
                // The fixed stub id is what the show methods pass to findView.
                stub.id = it.second.second
              })
        }
      }
    }
  }

  fun <T : View> showLoading(): T {
    state = State.LOADING
    return findView<T>(R.id.state_loading_stub)
  }

  /**
   * Looks up a fixed id rather than inflatedIds, so it finds the loading view only if the inflated
   * layout carries that id.
   */
  fun <T : View?> getLoading(): T? = findViewById<T>(R.id.state_loading_inflated)

  fun <T : View> showContent(): T {
    state = State.CONTENT
    return findView<T>(R.id.state_content_stub)
  }

  /** The untyped calls (result unused) of the screens. */
  @JvmName("showContentView") fun showContent(): View = showContent<View>()

  /**
   * The generic showLoading erases to the same JVM signature, hence the rename.
   */
  @JvmName("showLoadingView") fun showLoading(): View = showLoading<View>()

  val content: View? get() {
    // Null until showContent has inflated the content.
    return inflatedIds[R.id.state_content_stub]?.let { findViewById<View>(it) }
  }

  fun <T : View> showError(): T {
    state = State.ERROR
    return findView<T>(R.id.state_error_stub)
  }

  val error: View? get() {
    return inflatedIds[R.id.state_error_stub]?.let { findViewById<View>(it) }
  }

  enum class State {
    LOADING,
    CONTENT,
    ERROR
  }
}
