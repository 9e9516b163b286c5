/*
 * Drives the content of an overlay dialog with a logo, title, description and up to three buttons.
 * bind must be called first with a fragment whose view already exists; it looks up the views that
 * every show method writes to. Each show method picks a model and a set of click actions and
 * passes them to render, which redraws every view on each call, so switching between states leaves
 * nothing behind from the previous one.
 */
package ru.zenriza.cinema.overlay

import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.zenriza.cinema.core.util.findView as byId
import ru.zenriza.cinema.core.util.setTextOrInvisible
import ru.zenriza.cinema.core.util.setVisibleOrGone
import ru.zenriza.cinema.overlay.R

/**
 * thirdButtonOnClickProvider and onFinishClickProvider are required; the other models and actions
 * may be null, and a state whose model is null cannot be shown.
 */
class OverlayDialog(
    private val defaultModelProvider: OverlayDialogModel? = null,
    private val progressModelProvider: OverlayDialogModel? = null,
    private val successModelProvider: OverlayDialogModel? = null,
    private val errorModelProvider: OverlayDialogModel? = null,
    private val primaryButtonOnClickProvider: (() -> Unit)? = null,
    private val thirdButtonOnClickProvider: () -> Unit,
    private val onFinishClickProvider: () -> Unit,
    private val secondaryButtonOnClickProvider: (() -> Unit)? = null
) {

    data class OverlayDialogModel(
        val logoImageRes: Int,
        val animateLogo: Boolean = false,
        val title: String,
        val description: String? = null,
        val primaryButtonText: String? = null,
        val secondaryButtonText: String? = null,
        val thirdButtonText: String? = null
    )

    /**
     * These views stay uninitialised until bind runs; calling any show method earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var logoImageView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var primaryButtonView: Button
    private lateinit var secondaryButtonView: Button
    private lateinit var thirdButtonView: Button

    private var fragment: Fragment? = null

    fun bind(fragment: Fragment) {
        this.fragment = fragment
        // Throws if the fragment has no view yet or has lost it, so bind belongs in or after
        // onViewCreated.
        val rootView = fragment.view!!
        logoImageView = rootView.byId(R.id.overlay_dialog_logo)
        titleView = rootView.byId(R.id.overlay_dialog_title)
        descriptionView = rootView.byId(R.id.overlay_dialog_description)
        primaryButtonView = rootView.byId(R.id.overlay_dialog_primary)
        secondaryButtonView = rootView.byId(R.id.overlay_dialog_secondary)
        thirdButtonView = rootView.byId(R.id.overlay_dialog_third)
    }

    /**
     * The primary button gets primaryButtonOnClickProvider, the secondary gets
     * secondaryButtonOnClickProvider and the third gets thirdButtonOnClickProvider.
     */
    fun showDefault() {
        defaultModelProvider?.let { render(it, primaryButtonOnClickProvider, secondaryButtonOnClickProvider, thirdButtonOnClickProvider) }
    }

    fun showPlain() {
        // No actions are passed, so bindButton hides all three buttons whatever texts the progress
        // model has.
        progressModelProvider?.let { render(it) }
    }

    /**
     * A null model falls back to successModelProvider; if both are null the screen is left unchanged.
     */
    fun showFallback(model: OverlayDialogModel?) {
        (model ?: successModelProvider)?.let {
            // The third action is null, so the third button stays hidden even if the model gives
            // it a text.
            render(it, onFinishClickProvider, secondaryButtonOnClickProvider, null)
        }
    }

    fun showError(provider: OverlayDialogModel?) {
        (provider ?: errorModelProvider)?.let {
            // Only the primary button can appear, and it calls onFinishClickProvider.
            render(it, onFinishClickProvider, null, null)
        }
    }

    private fun render(
        model: OverlayDialogModel,
        primary: (() -> Unit)? = null,
        secondary: (() -> Unit)? = null,
        third: (() -> Unit)? = null
    ) {
        // Stops any spin started by an earlier render, for example when moving from the progress
        // state to success.
        logoImageView.clearAnimation()
        logoImageView.setImageResource(model.logoImageRes)
        if (model.animateLogo) {
            // Both pivots at 0.5 relative to the view itself rotate the logo around its centre.
            val rotationAnimation = RotateAnimation(
                0F,
                359F,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5F,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5F
            ).apply {
                // One turn every 500 ms, repeated until the next render clears it.
                duration = 500
                repeatCount = Animation.INFINITE
            }
            logoImageView.startAnimation(rotationAnimation)
        }
        titleView.text = model.title
        descriptionView.setTextOrInvisible(model.description)
        bindButton(primaryButtonView, model.primaryButtonText, primary)
        bindButton(secondaryButtonView, model.secondaryButtonText, secondary)
        bindButton(thirdButtonView, model.thirdButtonText, third)
    }

    // A button is shown only when it has both a text and an action
    private fun bindButton(button: Button, text: String?, action: (() -> Unit)?) {
        // With text "OK" and a null action the button is hidden; both must be non-null.
        button.setVisibleOrGone(text != null && action != null)
        text?.let(button::setText)
        // When the action is null the previous listener is kept, but the button has already been
        // hidden above, so it cannot be clicked.
        action?.let {
            button.setOnClickListener {
                action()
            }
        }
    }
}
