package ru.zenriza.cinema.scheme.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import kotlin.math.max
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.dpToPx

class PopupAreaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs), ResourcesProvider {

    companion object {

        private const val POPUP_START_DELAY = 500L

        /**
         * The length of popup fade animation in milliseconds.
         */
        private const val POPUP_ANIMATION_DURATION = 200L

        /**
         * The delay between each visible event popup in milliseconds.
         */
        private const val NEXT_POPUP_DELAY = 200L
    }

    /**
     * An entry exists from the start of fade-in until the view is removed after fade-out.
     */
    private val states = mutableMapOf<String, AnimationState>()

    init {
        orientation = VERTICAL
        gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    }

    /**
     * Выводит переданные окна в очередь на показ (визуальный показ спустя паузу [POPUP_START_DELAY]
     * после добавления во вью).
     *
     * @param popups окна для показа.
     * @see [Popup]
     */
    fun showPopups(vararg popups: Popup) = popups.forEachIndexed { index, popup ->
        val (key, duration, view) = popup

        // A key that is already present is ignored, whether it is fading in, shown or fading out.
        if (states[key] == null) {
            // The tag lets hidePopup find this view by its key.
            view.tag = key
            view.alpha = 0f
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).also {
                it.setMargins(0, dpToPx(2), 0, dpToPx(2))
                it.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
            addView(view, params)
            // Later popups in one call appear first. With three popups, indexes 0, 1 and 2 start
            // after 900, 700 and 500 ms.
            view.animate()
                .alpha(1f).setStartDelay((popups.size - index - 1) * NEXT_POPUP_DELAY + POPUP_START_DELAY)
                .setDuration(POPUP_ANIMATION_DURATION)
                .withEndAction {
                    states[key] = AnimationState.Idle
                    if (duration < Long.MAX_VALUE) {
                        // Each later index waits 400 ms longer after its fade-in. max keeps the
                        // delay at 1 ms or more when duration is zero or negative.
                        view.postDelayed({ if (view.parent == this) hidePopup(key) }, max(1L, duration + index * 2 * POPUP_ANIMATION_DURATION))
                    }
                }
                .start()

            states[key] = AnimationState.FadeIn
        }
    }

    /**
     * Удаляет с экрана окно [key].
     *
     * @param key - идентификатор окна события.
     */
    fun hidePopup(key: String) {
        // Only a fully shown popup fades out. Calls made during fade-in or fade-out do nothing.
        if (states[key] == AnimationState.Idle) {
            findViewWithTag<View>(key)?.let { view ->
                states[key] = AnimationState.FadeOut
                view.animate()
                    .alpha(0f).setStartDelay(0L)
                    .setDuration(POPUP_ANIMATION_DURATION)
                    .withEndAction {
                        removeView(view)
                        states.remove(key)
                    }
                    .start()
            }
        }
    }

    /**
     * A popup removed in any way (removeAllViews included) stops animating and frees its key.
     */
    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        child.animate().cancel()
        states.remove(child.tag as String)
    }

    /**
     * Описание окна события.
     *
     * @param key идентификатор окна события.
     * @param duration длительность показа события в очереди (если < Long.MAX_VALUE, окно будет скрыто
     * вызовом [hidePopup] самостоятельно).
     * @param view отображаемое представление.
     * @see [PopupAreaView.showPopups]
     * @see [PopupAreaView.hidePopup]
     */
    data class Popup(val key: String, val duration: Long, val view: View) {
        /**
         * Long.MAX_VALUE means the popup stays until hidePopup is called.
         */
        constructor(key: String, view: View) : this(key, Long.MAX_VALUE, view)
    }

    /**
     * Состояние анимации окон.
     */
    private enum class AnimationState {
        FadeIn,
        Idle,
        FadeOut
    }
}
