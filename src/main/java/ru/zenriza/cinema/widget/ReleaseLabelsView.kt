/*
 * Lays out text labels in wrapping rows, each styled either as highlighted or as regular.
 * setLabels clears the current children and runs the caller's block against a LabelsBuilder. Each
 * builder call adds one styled text view through addLabel, in call order.
 */
package ru.zenriza.cinema.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.ui.R

/**
 * Вью для отображения бейджиков
 */
class ReleaseLabelsView(
    context: Context,
    val attrs: AttributeSet
) : FlexboxLayout(context, attrs), ResourcesProvider {

    /**
     * Read each time a label is added, so changing these affects only labels added afterwards.
     */
    var highlightedLabelStyleId: Int
    var regularLabelStyleId: Int

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReleaseLabelsView)
        highlightedLabelStyleId = typedArray.getResourceId(
            R.styleable.ReleaseLabelsView_highlightedLabelStyle,
            R.style.Theme_OKUI_TextView_Label_Accent
        )
        regularLabelStyleId = typedArray.getResourceId(
            R.styleable.ReleaseLabelsView_regularLabelStyle,
            R.style.Theme_OKUI_TextView_Label_Normal
        )
        typedArray.recycle()

        flexDirection = FlexDirection.ROW
        flexWrap = FlexWrap.WRAP
    }

    fun setLabels(labelsModifier: LabelsBuilder.() -> Unit) {
        removeAllViews()

        labelsModifier.invoke(
            object : LabelsBuilder {
                override fun addHighlightedLabel(text: String) {
                    addLabel(text, highlightedLabelStyleId)
                }

                override fun addRegularLabel(text: String) {
                    addLabel(text, regularLabelStyleId)
                }

                // Every label in the list gets the regular style.
                override fun addLabels(labels: List<String>) {
                    labels.forEach { addRegularLabel(it) }
                }
            }
        )
    }

    private fun addLabel(text: String, styleId: Int) {
        addView(
            AppCompatTextView(ContextThemeWrapper(context, styleId), null).apply {
                setText(text)
            },
            FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // Margins of 4 dp on the right and bottom space labels apart both along a row and
                // between wrapped rows.
                setMargins(0, 0, dpToPx(4), dpToPx(4))
            }
        )
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Never consumes a touch, so touches on this view fall through to its parent.
        return false
    }

    interface LabelsBuilder {
        fun addHighlightedLabel(text: String)
        fun addLabels(labels: List<String>)
        fun addRegularLabel(text: String)
    }
}
