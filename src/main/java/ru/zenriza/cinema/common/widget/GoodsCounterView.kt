/*
 * Shows a quantity with plus and minus buttons; updateCount alone writes the private count and
 * renders it. Plus adds one with no upper bound, then reports to onPlus; minus asks onPreMinus
 * before lowering and reporting to onMinus.
 */
package ru.zenriza.cinema.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.math.max
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextStringFormat as stringFormat
import ru.zenriza.cinema.payment.R
import ru.zenriza.cinema.widget.MaterialButton

class GoodsCounterView(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet), ResourcesProvider {
  private var count = 0

  var onPlus: (current: Int) -> Unit = {}
  /**
   * Lets the owner veto a decrement by returning false; the default allows it.
   */
  var onPreMinus: (futureCount: Int) -> Boolean = { true }
  var onMinus: (current: Int) -> Unit = {}

  init {
    inflate(context, R.layout.common_counter, this)

    findViewById<MaterialButton>(R.id.common_counter_plus).setOnClickListener {
      updateCount(count + 1)
      onPlus.invoke(count)
    }

    findViewById<MaterialButton>(R.id.common_counter_minus).setOnClickListener {
      // Clamped at zero: from 0 the future count stays 0, so onPreMinus and onMinus still run with
      // 0.
      val futureCount = max(0, count - 1)
      if (onPreMinus(futureCount)) {
        updateCount(futureCount)
        onMinus.invoke(count)
      }
    }
  }

  /**
   * Fires no callbacks, so an outside call changes the shown count silently.
   */
  fun updateCount(newCount: Int) {
    count = newCount

    findViewById<TextView>(R.id.common_counter_current).text =
        stringFormat(R.string.store_item_counter_current, count)
  }

  // базовая линия берётся от текста текущего значения счётчика
  override fun getBaseline(): Int {
    return findViewById<TextView>(R.id.common_counter_current).baseline
  }
}
