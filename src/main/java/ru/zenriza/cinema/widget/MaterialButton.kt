/*
 * Draws a button whose background is a rounded-rectangle colour fill wrapped in a ripple. The init
 * block reads the colour and four corner radii from XML attributes, fills cornerRadii, then
 * assigns buttonBackgroundColor. Every later assignment from code also rebuilds the whole
 * background through createRippleDrawable, which calls createBackground for each shape.
 * cornerRadii must be filled before that first assignment, since every shape copies it.
 */
package ru.zenriza.cinema.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import androidx.appcompat.widget.AppCompatButton
import kotlin.properties.Delegates
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.getAttrColor
import ru.zenriza.cinema.core.util.getFloatDimensionOrNull
import ru.zenriza.cinema.ui.R

class MaterialButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr), ResourcesProvider {

    private val colorDisabled by lazy {  // Цвет когда disabled
        context.getAttrColor(R.attr.colorButtonNormal)
    }
    private val colorControlHighlight by lazy {  // Цвет рипла
        context.getAttrColor(R.attr.colorControlHighlight)
    }
    /**
     * The callback fires on every set, even with an unchanged value, so each set replaces the
     * background. The initial 0 does not fire it, so the first real build comes from the init
     * block.
     */
    var buttonBackgroundColor: Int by Delegates.observable(0) {
        _, _, _ ->
        background = createRippleDrawable(this)
    }
    private val topLeftRadius: Float
    private val topRightRadius: Float
    private val bottomRightRadius: Float
    private val bottomLeftRadius: Float
    private val cornerRadii: FloatArray

    init {

        val color = if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaterialButton, defStyleAttr, defStyleRes)
            val color = typedArray.getColor(R.styleable.MaterialButton_buttonBackgroundColor, context.getAttrColor(R.attr.colorAccent))

            val allCornersRadius = typedArray.getFloatDimensionOrNull(R.styleable.MaterialButton_allCornersRadius)
            // Each corner falls back to allCornersRadius, then to 0f: with allCornersRadius 12 and
            // only topLeftRadius 4 set, the corners come out 4, 12, 12, 12.
            topLeftRadius = typedArray.getFloatDimensionOrNull(R.styleable.MaterialButton_topLeftRadius) ?: allCornersRadius ?: 0f
            topRightRadius = typedArray.getFloatDimensionOrNull(R.styleable.MaterialButton_topRightRadius) ?: allCornersRadius ?: 0f
            bottomRightRadius = typedArray.getFloatDimensionOrNull(R.styleable.MaterialButton_bottomRightRadius) ?: allCornersRadius ?: 0f
            bottomLeftRadius = typedArray.getFloatDimensionOrNull(R.styleable.MaterialButton_bottomLeftRadius) ?: allCornersRadius ?: 0f

            typedArray.recycle()
            color
        } else {
            val defaultColor = context.getAttrColor(R.attr.colorAccent)
            topLeftRadius = 0f
            topRightRadius = 0f
            bottomRightRadius = 0f
            bottomLeftRadius = 0f
            defaultColor
        }

        // GradientDrawable expects eight values, an x and a y radius per corner in the order
        // top-left, top-right, bottom-right, bottom-left, so each radius is repeated.
        cornerRadii = floatArrayOf(
            topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius
        )

        // Setting a background can replace the view's padding with the drawable's, so the padding
        // from XML is saved here and restored after the colour is applied.
        val paddingLeft = paddingLeft
        val paddingTop = paddingTop
        val paddingRight = paddingRight
        val paddingBottom = paddingBottom
        buttonBackgroundColor = color
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    companion object {
        private fun createRippleDrawable(button: MaterialButton): Drawable {
            val rippleColor = ColorStateList.valueOf(button.colorControlHighlight)
            // A colour of 0 (transparent) leaves the ripple with no content. Otherwise the
            // disabled entry comes first, because a StateListDrawable uses the first matching
            // entry and the wildcard matches every state.
            val rippleBackground = if (button.buttonBackgroundColor != 0) {
                StateListDrawable().apply {
                    addState(intArrayOf(-android.R.attr.state_enabled), button.createBackground(button.colorDisabled))
                    addState(StateSet.WILD_CARD, button.createBackground(button.buttonBackgroundColor))
                }
            } else null

            // When there is no content, a mask in the button's shape keeps the ripple inside the
            // rounded corners.
            val forMask = if (button.buttonBackgroundColor == 0) button.createBackground(Color.WHITE) else null
            return RippleDrawable(rippleColor, rippleBackground, forMask)
        }
    }

    private fun createBackground(color: Int): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = this@MaterialButton.cornerRadii
            setColor(color)
        }
    }

}
