/*
 * Draws one seance cell: a centred start time on top, then a row with format and price, then a
 * centred hall line, with an optional badge column to the right of the time and info rows. bind
 * fills and hides the child views from a SeanceViewModel and SeanceDisplaySettings. onMeasure
 * sizes every child with no limit, stores the content width and row heights in fields, and
 * rebuilds a rounded clip path. onLayout and dispatchDraw then read those fields, so they depend
 * on the last measure pass. The rounded background is painted under the clip path before the
 * children are drawn.
 */
package ru.zenriza.cinema.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import kotlinx.android.synthetic.main.seance_item_raw.view.*
import ru.zenriza.cinema.core.DateTimeFormatters
import ru.zenriza.cinema.core.util.CurrencyFormatter
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.contextStringFormat
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.core.util.getAttrColor
import ru.zenriza.cinema.core.util.isVisible
import ru.zenriza.cinema.core.util.setTextOrGone
import ru.zenriza.cinema.core.util.setVisibleOrGone
import ru.zenriza.cinema.shared.model.entity.SeanceDisplaySettings
import ru.zenriza.cinema.shared.viewmodel.SeanceViewModel
import ru.zenriza.cinema.ui.R
import kotlin.math.max

class SeanceItemView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs),
        ResourcesProvider {

    private val largeSpace = dpToPx(8)
    private val mediumSpace = dpToPx(6)
    private val smallSpace = dpToPx(2)

    /**
     * NONE mode skips locking, so these must be first read on one thread, which holds while they
     * are only used from dispatchDraw.
     */
    private val cornerRadius by lazy(LazyThreadSafetyMode.NONE) { dpToPx(4).toFloat() }
    private val fillPaintLight by lazy(LazyThreadSafetyMode.NONE) {
        Paint().apply { color = context.getAttrColor(R.attr.okui_colorSystemGrey6) }
    }
    private val fillPaintDark by lazy(LazyThreadSafetyMode.NONE) {
        Paint().apply { color = context.getAttrColor(R.attr.okui_colorSystemGrey5) }
    }

    /**
     * One shared spec, so children are measured at their natural size whatever the parent allows.
     */
    private val unspecifiedSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

    /**
     * Rebuilt in every onMeasure and only read in dispatchDraw.
     */
    private val clipPath = Path()

    /**
     * These four values are written in onMeasure and read by onLayout and dispatchDraw;
     * totalHeight covers only the time and info rows, not the hall line.
     */
    private var contentWidth = 0
    private var topRowHeight = 0

    private var totalWidth = 0
    private var totalHeight = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.seance_item_raw, this, true)
    }

    /**
     * Each optional text gets null when its display flag is off, so setTextOrGone can hide it. The
     * badge needs both the flag and isVip being exactly true, since isVip is nullable.
     */
    fun bind(viewModel: SeanceViewModel, displaySettings: SeanceDisplaySettings) {
        seance_item_time_view.text = DateTimeFormatters.time.format(viewModel.startTime)
        seance_item_format_view.setTextOrGone((viewModel.format
                ?: contextString(R.string.seance_no_format)).takeIf { displaySettings.format })
        seance_item_price_view.setTextOrGone((formatPrice(viewModel.minPrice, viewModel.maxPrice))
                .takeIf { displaySettings.price })
        seance_item_hall_view.setTextOrGone(contextStringFormat(R.string.seance_hall_format, viewModel.hallTitle
                ?: contextString(R.string.seance_no_hall))
                .takeIf { displaySettings.hall })
        seance_item_label.setVisibleOrGone(displaySettings.vipBadge && viewModel.isVip == true)
    }

    /**
     * With min 300 and max 300 the single-price string is used, and with min 200 and max 500 the
     * "from" string gets only 200. If either bound is null the result is null and the price view
     * is hidden.
     */
    private fun formatPrice(minPrice: Int?, maxPrice: Int?): String? {
        return if (minPrice != null && maxPrice != null) {
            contextStringFormat(
                when (minPrice) {
                    maxPrice -> R.string.seance_price_single
                    else -> R.string.seance_price_from
                }, CurrencyFormatter.formatPrice(minPrice.toLong())
            )
        } else null
    }

    /**
     * The parent's specs are ignored, so the size follows the content alone. With time 60x20,
     * format 40x16, price 50x18, hall 80x14 and badge width 24, the info row is 90 wide and 18
     * high, contentWidth is 90, totalWidth 114, totalHeight 38, and the measured height is 52.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val formatVisible = seance_item_format_view.isVisible
        val priceVisible = seance_item_price_view.isVisible
        val hallVisible = seance_item_hall_view.isVisible
        val labelVisible = seance_item_label.isVisible

        seance_item_time_view.measureUnspecified()

        if (formatVisible) seance_item_format_view.measureUnspecified()
        if (priceVisible) seance_item_price_view.measureUnspecified()
        if (hallVisible) seance_item_hall_view.measureUnspecified()

        val timeMeasuredWidth = seance_item_time_view.measuredWidth
        val timeMeasuredHeight = seance_item_time_view.measuredHeight

        val formatMeasuredWidth = if (formatVisible) seance_item_format_view.measuredWidth else 0
        val priceMeasuredWidth = if (priceVisible) seance_item_price_view.measuredWidth else 0
        val infoMeasuredWidth = formatMeasuredWidth + priceMeasuredWidth
        val infoMeasuredHeight = when {
            !formatVisible && !priceVisible -> 0
            else -> max(seance_item_format_view.measuredHeight, seance_item_price_view.measuredHeight)
        }

        // the label may not be taller than the time and info rows together
        if (labelVisible)
            // The badge width is left free; only its height is capped.
            measureChild(
                seance_item_label, unspecifiedSpec, MeasureSpec.makeMeasureSpec(
                    timeMeasuredHeight + infoMeasuredHeight,
                    MeasureSpec.AT_MOST
                )
            )

        val hallMeasuredWidth = if (hallVisible) seance_item_hall_view.measuredWidth else 0
        val hallMeasuredHeight = if (hallVisible) seance_item_hall_view.measuredHeight else 0
        val labelMeasuredWidth = if (labelVisible) seance_item_label.measuredWidth else 0

        contentWidth = max(
            max(
                timeMeasuredWidth,
                infoMeasuredWidth
            ),
            hallMeasuredWidth
        )
        topRowHeight = timeMeasuredHeight

        totalWidth = contentWidth + labelMeasuredWidth
        totalHeight = topRowHeight + infoMeasuredHeight

        val measuredWidth = totalWidth
        val measuredHeight = totalHeight + hallMeasuredHeight

        // The clip covers only the time and info rows plus the badge column, so the hall line is
        // drawn outside the rounded background.
        clipPath.reset()
        clipPath.addRoundRect(
            0f, 0f, totalWidth.toFloat(), totalHeight.toFloat(), cornerRadius, cornerRadius,
            Path.Direction.CW
        )

        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    private fun View.measureUnspecified() = measureChild(this, unspecifiedSpec, unspecifiedSpec)

    /**
     * All positions are relative to this view and rely on contentWidth and totalHeight from the
     * last measure.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val formatVisible = seance_item_format_view.isVisible
        val priceVisible = seance_item_price_view.isVisible
        val hallVisible = seance_item_hall_view.isVisible
        val labelVisible = seance_item_label.isVisible

        val timeMeasuredWidth = seance_item_time_view.measuredWidth
        val timeMeasuredHeight = seance_item_time_view.measuredHeight

        val formatMeasuredWidth = seance_item_format_view.measuredWidth
        val formatMeasuredHeight = seance_item_format_view.measuredHeight

        val priceMeasuredWidth = seance_item_price_view.measuredWidth
        val priceMeasuredHeight = seance_item_price_view.measuredHeight

        val hallMeasuredWidth = seance_item_hall_view.measuredWidth
        val hallMeasuredHeight = seance_item_hall_view.measuredHeight

        val labelMeasuredWidth = seance_item_label.measuredWidth
        val labelMeasuredHeight = seance_item_label.measuredHeight

        // Centred in the content column: with contentWidth 90 and a time 60 wide, it spans 15 to
        // 75.
        val timeLeft = (contentWidth - timeMeasuredWidth) / 2
        val timeRight = (contentWidth + timeMeasuredWidth) / 2
        seance_item_time_view.layout(timeLeft, 0, timeRight, timeMeasuredHeight)

        if (formatVisible && priceVisible) {
            seance_item_format_view.layout(
                0,
                timeMeasuredHeight,
                formatMeasuredWidth,
                timeMeasuredHeight + formatMeasuredHeight
            )
            // The price is right-aligned but never starts left of the format's right edge; with
            // format 40, price 50 and contentWidth 90, it spans 40 to 90.
            val priceRight = contentWidth
            seance_item_price_view.layout(
                max(
                    priceRight - priceMeasuredWidth,
                    0 + formatMeasuredWidth
                ),
                timeMeasuredHeight,
                priceRight,
                timeMeasuredHeight + formatMeasuredHeight
            )
        } else if (formatVisible && !priceVisible) {
            // A lone format or price is centred in the content column, the same way as the time.
            val left = (contentWidth - formatMeasuredWidth) / 2
            seance_item_format_view.layout(left, timeMeasuredHeight, left + formatMeasuredWidth, timeMeasuredHeight + formatMeasuredHeight)
        } else if (!formatVisible && priceVisible) {
            val left = (contentWidth - priceMeasuredWidth) / 2
            seance_item_price_view.layout(left, timeMeasuredHeight, left + priceMeasuredWidth, timeMeasuredHeight + priceMeasuredHeight)
        }

        if (hallVisible) {
            val left = (contentWidth - hallMeasuredWidth) / 2
            // The hall line starts right under the info row, below the clipped background.
            seance_item_hall_view.layout(left, totalHeight, left + hallMeasuredWidth, totalHeight + hallMeasuredHeight)
        }

        if (labelVisible) {
            // The badge sits in the column right of the content and is centred vertically within
            // the time and info rows.
            val top = (totalHeight - labelMeasuredHeight) / 2
            val left = contentWidth
            seance_item_label.layout(left, top, left + labelMeasuredWidth, top + labelMeasuredHeight)
        }
    }

    /**
     * The backgrounds are painted first: the time row is light, the info row is dark when format
     * or price is shown, and the badge column is light.
     */
    override fun dispatchDraw(canvas: Canvas) {
        val formatVisible = seance_item_format_view.isVisible
        val priceVisible = seance_item_price_view.isVisible
        val labelVisible = seance_item_label.isVisible

        val canvasLayer = canvas.save()

        canvas.clipPath(clipPath)
        canvas.drawRect(0f, 0f, contentWidth.toFloat(), topRowHeight.toFloat(), fillPaintLight)
        if (formatVisible || priceVisible) {
            canvas.drawRect(0f, topRowHeight.toFloat(), contentWidth.toFloat(), totalHeight.toFloat(), fillPaintDark)
        }
        if (labelVisible) {
            canvas.drawRect(contentWidth.toFloat(), 0f, totalWidth.toFloat(), totalHeight.toFloat(), fillPaintLight)
        }
        // The clip is removed before the children are drawn, so the children are not clipped to
        // the rounded path.
        canvas.restoreToCount(canvasLayer)

        super.dispatchDraw(canvas)
    }

}
