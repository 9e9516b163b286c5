/*
 * Covers its parent with a dimmed background and a spinner in the center, and stops touches from
 * reaching the views below.
 */
package ru.zenriza.cinema.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import ru.zenriza.cinema.ui.R

class FullScreenProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val progressBar = ProgressBar(context)

    init {
        setBackgroundResource(R.color.opacity_black34)
        progressBar.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply { gravity = Gravity.CENTER }
        addView(progressBar)
        // Setting a listener makes the view clickable, so it consumes taps even though the
        // listener is empty.
        setOnClickListener { }
    }
}
