/*
 * An entry animation that runs three effects together over 220 ms. The view slides up from one
 * full height below while moving in from a tenth of its width to the left, turns from 15 degrees
 * to upright, and fades in. Passing false to AnimationSet lets each child keep its own
 * interpolator.
 */
package ru.zenriza.cinema.core.navigation

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class ScreenTransitionAnimation : AnimationSet(false) {
    init {
        duration = 220
        var anim: Animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.1f, Animation.RELATIVE_TO_SELF,
            0.0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f)
        anim.interpolator = FastOutSlowInInterpolator()
        addAnimation(anim)
        // With no pivot given, the rotation turns about the view's top-left corner.
        anim = RotateAnimation(15f, 0f)
        anim.interpolator = DecelerateInterpolator(2f)
        addAnimation(anim)
        anim = AlphaAnimation(0.0f, 1.0f)
        anim.interpolator = DecelerateInterpolator()
        addAnimation(anim)
    }
}
