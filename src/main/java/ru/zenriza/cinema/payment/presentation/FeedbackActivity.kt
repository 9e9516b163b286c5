/*
 * Screen where the user rates a sale with a star bar, picks tags and types an optional comment,
 * then posts them through the presenter's feedback service. onCreate reads the sale and analytics
 * info from the intent and injects the presenter. It then wires the send button and attaches
 * RatingChangeListener before setting the bar to its maximum, which triggers the first tag build.
 * The tag group's view tag holds shared state, 0 for good tags and 1 for bad, which both the
 * listener and each checkbox's id calculation read. The PaymentFeedbackView callbacks hide the
 * progress overlay on the UI thread, then either close with a result or show a toast.
 */
package ru.zenriza.cinema.payment.presentation

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RatingBar
import android.widget.TextView
import androidx.annotation.ArrayRes
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.transition.TransitionManager
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.textfield.TextInputEditText
import kotlin.math.max
import moxy.MvpAppCompatActivity
import moxy.presenter.InjectPresenter
import ru.zenriza.cinema.common.ContentTransition
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.util.emptyToNull
import ru.zenriza.cinema.core.util.findViewsByPredicate
import ru.zenriza.cinema.core.util.getAttrColor
import ru.zenriza.cinema.core.util.getAttrResourceId
import ru.zenriza.cinema.core.util.getColorCompat
import ru.zenriza.cinema.core.util.getColorStateListSafe
import ru.zenriza.cinema.core.util.getDrawableSafe
import ru.zenriza.cinema.core.util.makeGone
import ru.zenriza.cinema.core.util.makeVisible
import ru.zenriza.cinema.core.util.setupToolbar
import ru.zenriza.cinema.core.util.showToastRes
import ru.zenriza.cinema.ui.ResourceIds
import ru.zenriza.cinema.payment.R as PaymentResources
import ru.zenriza.cinema.payment.di.DaggerFeedbackComponent
import ru.zenriza.cinema.payment.di.FeedbackModule
import ru.zenriza.cinema.payment.model.entity.FeedbackSendMessageRequest
import ru.zenriza.cinema.shared.model.entity.Sale
import ru.zenriza.cinema.widget.FullScreenProgressView
import ru.zenriza.cinema.widget.MaterialButton

@Keep
class FeedbackActivity : MvpAppCompatActivity(), PaymentFeedbackView {

    /**
     * Moxy assigns this field through FeedbackActivity$$PresentersBinder during super.onCreate, so
     * it must not be read before that call.
     */
    @InjectPresenter
    lateinit var feedbackPresenter: FeedbackPresenter

    // Shows the description for the chosen rating and rebuilds the tag list when switching between good and bad ratings.
    private inner class RatingChangeListener(private val description: TextView, private val ratingDescriptions: Array<String>) : RatingBar.OnRatingBarChangeListener {
        /**
         * Also fires for the rating set at the end of onCreate, which builds the first tag list.
         */
        override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
            // These local helpers resolve theme attributes through the context of the
            // feedback_scroll_view layout, and string arrays and drawables through the activity
            // resources.
            fun attrColor(@AttrRes attrRes: Int): Int = findViewById<ConstraintLayout>(PaymentResources.id.feedback_scroll_view).context.getAttrColor(attrRes)
            fun getAttrColorStateList(@AttrRes attrRes: Int): ColorStateList? {
                val context = findViewById<ConstraintLayout>(PaymentResources.id.feedback_scroll_view).context
                return context.getColorStateListSafe(context.getAttrResourceId(attrRes))
            }

            fun stringArrayRes(@ArrayRes resId: Int): Array<String> = resources.getStringArray(resId)
            fun drawableRes(@DrawableRes resId: Int): Drawable? = resources.getDrawableSafe(resId, null)

            var currentRating = rating
            // Ratings at or below one, including zero, are raised to one so at least one star
            // stays selected.
            if (currentRating <= 1) {
                ratingBar.rating = 1f
                currentRating = 1f
            }
            // Picks the description by whole stars: a rating of 3.5 gives toInt 3 and index 2.
            description.text = ratingDescriptions[max(0, currentRating.toInt() - 1)]
            // The group's view tag records which list is shown: null before the first build, 0 for
            // good tags and 1 for bad tags.
            val currentState = findViewById<FlexboxLayout>(PaymentResources.id.feedback_tag_group).tag
            // Only a full rating, where whole stars equal ratingBar.max, selects the good tags;
            // with max 5, a rating of 4 selects the bad tags. The array is returned only when the
            // state switches, otherwise -1, so the current checkboxes and their checked states are
            // kept.
            val tags: Int = when (ratingBar.max) {
                currentRating.toInt() -> {
                    if (currentState == null || currentState == 1) {
                        findViewById<FlexboxLayout>(PaymentResources.id.feedback_tag_group).tag = 0
                        PaymentResources.array.feedback_dialog_tags_good
                    } else -1
                }
                else -> {
                    if (currentState == null || currentState == 0) {
                        findViewById<FlexboxLayout>(PaymentResources.id.feedback_tag_group).tag = 1
                        PaymentResources.array.feedback_dialog_tags_bad
                    } else -1
                }
            }
            // Array resource ids are positive, so -1 skips the rebuild.
            if (tags > 0) {
                (findViewById<FlexboxLayout>(PaymentResources.id.feedback_tag_group).parent as ViewGroup).also {
                    val transition = ContentTransition()
                    transition.excludeTarget(PaymentResources.id.feedback_rating_description, true)
                    TransitionManager.beginDelayedTransition(it, transition)
                }
                findViewById<FlexboxLayout>(PaymentResources.id.feedback_tag_group).removeAllViews()
                // The size of the good array offsets the ids of bad tags, so the two lists never
                // produce the same id.
                val showGoodCommentsCount = stringArrayRes(PaymentResources.array.feedback_dialog_tags_good).size
                // Duplicates are removed before ids are assigned, and ids follow this list's
                // order, not the length-sorted display order.
                val tagsList = stringArrayRes(tags).distinct()
                tagsList.sortedWith( compareBy(String::length) ).forEach { text ->
                    val tagView: CheckBox = layoutInflater.inflate(PaymentResources.layout.feedback_tag, findViewById<FlexboxLayout>(PaymentResources.id.feedback_tag_group), false) as CheckBox
                    // Checked tags take the accent colour and unchecked tags the primary text
                    // colour, both read for the enabled state. The !! requires both theme
                    // attributes to resolve to a colour state list.
                    val primaryStateList = getAttrColorStateList(android.R.attr.textColorPrimary)
                    val accent = getAttrColorStateList(ResourceIds.AttrIds.okui_colorAccentPlus)
                    val checkedState = intArrayOf(android.R.attr.state_checked)
                    val uncheckedState = intArrayOf(-android.R.attr.state_checked)
                    val enabled = intArrayOf(android.R.attr.state_enabled)
                    val checkedColor = accent!!.getColorForState(enabled, -1)
                    val uncheckedColor = primaryStateList!!.getColorForState(enabled, -1)
                    val colorStateList = ColorStateList(arrayOf(checkedState, uncheckedState), intArrayOf(checkedColor, uncheckedColor))
                    tagView.setTextColor(colorStateList)

                    // Stores the tag id on every check change. With five good tags, the second bad
                    // tag gets 2 + 1 * 5 = 7. The send button collects the ids of checked boxes
                    // only.
                    tagView.setOnCheckedChangeListener { buttonView, _ ->
                        buttonView.tag = ((tagsList.indexOf(text) + 1) + (findViewById<FlexboxLayout>(PaymentResources.id.feedback_tag_group).tag as Int) * showGoodCommentsCount)
                    }

                    tagView.text = text
                    findViewById<FlexboxLayout>(PaymentResources.id.feedback_tag_group).addView(tagView)

                    // The background switches between the checked and unchecked drawables, and
                    // each is multiplied by the theme's colorAccent.
                    val checkedPaint = drawableRes(PaymentResources.drawable.feedback_tag_checked)
                    val uncheckedPaint = drawableRes(PaymentResources.drawable.feedback_tag_unchecked)
                    val tagViewDrawable = StateListDrawable().apply {
                        addState(checkedState, checkedPaint)
                        addState(uncheckedState, uncheckedPaint)
                    }
                    val wrappedDrawable = DrawableCompat.wrap(tagViewDrawable).apply {
                        DrawableCompat.setTintMode(this, PorterDuff.Mode.MULTIPLY)
                        DrawableCompat.setTintList(this, ColorStateList(
                            arrayOf(enabled),
                            intArrayOf(attrColor(android.R.attr.colorAccent))))
                    }
                    ViewCompat.setBackground(tagView, wrappedDrawable)
                }
            }
        }
    }

    companion object {
        const val SHOW_GOOD = 0
        const val SHOW_BAD = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sale is built only when both the sale_id and sale_token extras are present;
        // otherwise it is null and the sale!! below throws.
        val sale = intent?.takeIf {
            intent.hasExtra("sale_id") && intent.hasExtra("sale_token")
        }?.let {
            Sale(it.getStringExtra("sale_id")!!, it.getStringExtra("sale_token")!!)
        }


        // super.onCreate has already let Moxy assign feedbackPresenter, so it can be injected here
        // before the layout is set.
        val analyticsScreenInfo = intent!!.getParcelableExtra<AnalyticsScreenInfo>("analytics_screen_info")!!
        DaggerFeedbackComponent.builder()
            .setAppComponent((application as HasScreenComponent).settings)
            .setPresenterModule(FeedbackModule(sale!!, analyticsScreenInfo))
            .build()
            .inject(feedbackPresenter)

        setContentView(PaymentResources.layout.feedback)
        // The close arrow finishes the activity without setting a result.
        findViewById<Toolbar>(PaymentResources.id.toolbar).setupToolbar(PaymentResources.string.feedback_dialog_title, ResourceIds.DrawableIds.arrow_close) { finish() }
        findViewById<MaterialButton>(PaymentResources.id.feedback_button_ok).setOnClickListener {
            // The progress overlay is hidden again only by the two view callbacks.
            findViewById<FullScreenProgressView>(PaymentResources.id.feedback_send_progress).makeVisible()
            // Whole stars are sent, so a fractional rating is truncated.
            val rating = findViewById<RatingBar>(PaymentResources.id.feedback_rating_bar).rating.toInt()
            val comment = (findViewById<TextInputEditText>(PaymentResources.id.feedback_comment).text.toString()).emptyToNull()
            // Checked tags are found by predicate, and their Int ids are taken from the view tag;
            // views without an Int tag are dropped.
            val tagIds = findViewById<FlexboxLayout>(PaymentResources.id.feedback_tag_group)
                .findViewsByPredicate { view -> view is CompoundButton && view.isChecked }
                .mapNotNull { (it as TextView).tag as? Int }
            // With no sale on the presenter, the click ends here without sending anything.
            val sale = feedbackPresenter.sale ?: return@setOnClickListener

            // Success and error are handed to the presenter's action objects.
            feedbackPresenter.feedbackService
                .postMessage(sale.id, sale.token, FeedbackSendMessageRequest(rating, comment, tagIds))
                .subscribe(FeedbackPresenter.SendSuccessAction(feedbackPresenter), FeedbackPresenter.SendErrorAction<Throwable>(feedbackPresenter))
        }
        val ratings = resources.getStringArray(PaymentResources.array.feedback_dialog_rating)
        val ratingDescription = findViewById<TextView>(PaymentResources.id.feedback_rating_description)
        val ratingBar = findViewById<RatingBar>(PaymentResources.id.feedback_rating_bar) as RatingBar
        // Layer 0 of the bar's progress drawable is tinted with the unchecked colour.
        val stars = ratingBar.progressDrawable as LayerDrawable
        val bg = DrawableCompat.wrap(stars.getDrawable(0))
        DrawableCompat.setTint(bg, resources.getColorCompat(PaymentResources.color.feedback_rating_bar_unchecked))
        // The listener must be attached before the rating is set to max, so that this call fills
        // in the initial description and the good tag list.
        ratingBar.onRatingBarChangeListener = RatingChangeListener(ratingDescription, ratings)
        ratingBar.rating = ratingBar.max.toFloat()
    }

    /**
     * Wrapped in runOnUiThread so it may be called from any thread; result code 1002 is passed
     * back to the caller.
     */
    override fun onFeedBackSent() = runOnUiThread {
        findViewById<FullScreenProgressView>(PaymentResources.id.feedback_send_progress).makeGone()
        setResult(1002)
        finish()
    }

    /**
     * Hides the overlay and shows the error toast, leaving the form as filled in so the user can
     * send again.
     */
    override fun onFeedBackSendError() = runOnUiThread {
        findViewById<FullScreenProgressView>(PaymentResources.id.feedback_send_progress).makeGone()
        showToastRes(PaymentResources.string.feedback_send_error, 0)
    }
}
