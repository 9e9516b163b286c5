/*
 * Builds a two-step content change in which bounds change while old content fades out, then new
 * content fades in, each step taking 110 ms.
 */
package ru.zenriza.cinema.common

import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionSet

class ContentTransition : TransitionSet() {

    init {
        addTransition(TransitionSet().apply {
            ChangeBounds().apply {
                setInterpolator(FastOutSlowInInterpolator())
            }.also { addTransition(it) }
            // Fade(2) is Fade.OUT and Fade(1) below is Fade.IN; the inner set keeps its default
            // together ordering, so ChangeBounds and the fade-out run at once.
            addTransition(Fade(2))

            setDuration(110L)
        })
        Fade(1).apply {
            setDuration(110L)
        }.also { addTransition(it) }

        // 1 is ORDERING_SEQUENTIAL, so the fade-in starts only after the inner set ends, about 220
        // ms in all.
        setOrdering(1)
    }
}
