/*
 * Extension and top-level helpers for Android views, resources, toolbars, intents, system bars and
 * RecyclerView updates, each wrapping a framework or library call. Several helpers build on
 * others: visibility setters back the text and toolbar helpers, the private ResourcesProvider
 * dpToPx backs both dpToPx entry points, and the attribute lookups back the toolbar logo and saved
 * UI state. saveSystemUiState and restoreSystemUiState are a pair: restoring a saved state brings
 * back the bar colors and the light-status-bar setting. updateData reads the adapter's old items
 * before replacing them, then diffs old against new.
 */
package ru.zenriza.cinema.core.util

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.CalendarContract
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.transition.Transition
import android.transition.TransitionInflater
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ArrayRes
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.annotation.TransitionRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.google.android.material.textfield.TextInputLayout
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.TemporalAccessor
import ru.zenriza.cinema.core.R
import ru.zenriza.cinema.core.navigation.RoundedTransformation
import ru.zenriza.cinema.core.recycler.ModelListAdapter
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

fun View.constrainToBaselineOf(view: View, container: ConstraintLayout) {
    // Cloning the container first keeps every existing constraint; only the baseline link is added
    // before the set is written back, and both views need ids for the link to resolve.
    with(ConstraintSet()) {
        clone(container)
        connect(this@constrainToBaselineOf.id, ConstraintSet.BASELINE, view.id, ConstraintSet.BASELINE)
        applyTo(container)
    }
}

fun String.parseColor(): Int = Color.parseColor(this)

fun Drawable.tintDrawable(@ColorInt color: Int): Drawable {
    val wrapped = DrawableCompat.wrap(this).mutate()
    DrawableCompat.setTint(wrapped, color)
    return wrapped
}

fun ImageView.loadImage(
    picasso: Picasso,
    url: String?,
    @DrawableRes placeholder: Int? = null,
    callback: Callback? = null,
    resizeWidth: Int? = null,
    resizeHeight: Int? = null,
    radius: Int? = null,
    margin: Int? = null
) {
    // Each option applies only when all its inputs are present: resizing needs both width and
    // height, and rounding needs both radius and margin, so passing just one of a pair is ignored.
    picasso.load(url).apply {
        placeholder?.let {
            placeholder(it)
        }
        config(Bitmap.Config.ARGB_8888)
        if (resizeWidth != null && resizeHeight != null) {
            resize(resizeWidth, resizeHeight).centerCrop()
        }
        if (radius != null && margin != null) {
            transform(RoundedTransformation(radius.toFloat(), margin.toFloat()))
        }
    }.into(this, callback)
}

fun TextInputLayout.showError(errorText: String?) {
    this.error = errorText
    // A null text also turns the error state off, so the layout drops its error area instead of
    // showing an empty message.
    this.isErrorEnabled = errorText != null
}

fun Context.getAttrResourceId(@AttrRes attrResId: Int): Int {
    val attrValues = obtainStyledAttributes(intArrayOf(attrResId))
    // -1 is the "not found" value, since getResourceId returns the default when the attribute has
    // no resource reference.
    val value = attrValues.getResourceId(0, -1)
    // The array is recycled before the check, so it is released even when the require below
    // throws.
    attrValues.recycle()

    require(value != -1) { "Unable to retrieve resource id by attribute" }

    return value
}

fun Context.getAttrResourceIdOrNull(@AttrRes attrResId: Int): Int? {
    val attrValues = obtainStyledAttributes(intArrayOf(attrResId))
    val value = attrValues.getResourceId(0, -1)
    attrValues.recycle()

    return if (value != -1) value else null
}

fun Context.getAttrColor(@AttrRes attrColorId: Int): Int {
    val typedValue = TypedValue()
    // Passing true resolves references, so an attribute pointing at a color resource yields the
    // final color in data.
    val idFound = theme.resolveAttribute(attrColorId, typedValue, true)

    require(idFound) { "Unable to retrieve value by attribute" }

    return typedValue.data
}

fun TypedArray.getFloatDimensionOrNull(index: Int): Float? {
    return if (hasValue(index)) {
        // NaN as the default marks a value that is present but cannot be read as a dimension, and
        // it maps to null like a missing one.
        getDimension(index, Float.NaN).takeIf { !it.isNaN() }
    } else {
        null
    }
}

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.showToastRes(
    @StringRes messageRes: Int,
    length: Int
) {
    Toast.makeText(this, messageRes, length).show()
}

/**
 * Safely starts activity for the given [action] and [uri] only if an application for it exists
 */
fun startImplicitActivity(context: Context, action: String, uri: Uri): Unit = with(context) {
    val intent = Intent(action, uri)
    // The intent's own flags, zero here, are passed as the resolve flags; with no matching
    // activity nothing is started and no error is raised.
    if (packageManager.resolveActivity(intent, intent.flags) != null) {
        startActivity(intent)
    }
}

/**
 * Creates a video intent for the provided [url].
 *
 * [onSuccess] gets the intent if an exported activity handles it, [onFailed] otherwise.
 */
fun Fragment.playVideoUrl(
    url: String,
    onFailed: (Intent) -> Unit = { },
    onSuccess: (Intent) -> Unit
) {
    val intent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(Uri.parse(url), "video/mp4")
    }

    // A missing resolve result counts as not exported and takes the onFailed branch.
    val exported = intent.resolveActivityInfo(activity!!.packageManager, intent.flags)?.exported
        ?: false
    return if (exported) {
        onSuccess(intent)
    } else {
        onFailed(intent)
    }
}

/**
 * Shows the data in the first views and hides the views left without data.
 */
fun List<TextView>.fillWithData(data: Collection<String>) {
    // Example: with 4 views and 2 strings the last 2 views are hidden and the first 2 filled; with
    // 6 strings only the first 4 are used and none hidden.
    val shownData = if (data.size > size) data.take(size) else data
    takeLast(size - shownData.size).forEach(View::makeGone)
    zip(shownData) { view, text ->
        view.text = text
        view.makeVisible()
    }
}

fun TextView.setTextOrGone(value: String?) {
    // Visibility changes only between GONE and VISIBLE, so a view that is INVISIBLE gets the text
    // but stays invisible.
    if (value.isNullOrEmpty()) {
        if (isVisible) makeGone()
    } else {
        text = value
        if (isGone) makeVisible()
    }
}

fun TextView.setTextOrInvisible(value: String?) {
    // Mirror of setTextOrGone using INVISIBLE, so the view keeps its space; a GONE view receives
    // text but stays gone.
    if (value.isNullOrEmpty()) {
        if (isVisible) makeInvisible()
    } else {
        text = value
        if (isInvisible) makeVisible()
    }
}

fun setImeVisibility(view: EditText, visible: Boolean): Unit = with(view) {
    val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    if (visible) {
        // Showing is posted to the view's queue so it runs after work already queued, such as
        // focus and layout; hiding is immediate and uses the window token.
        post { imm.showSoftInput(this, 0) }
    } else {
        imm.hideSoftInputFromWindow(this.windowToken, 0)
    }
}

fun Toolbar.setupToolbarWithTitle(
    title: String?,
    iconRes: Int,
    iconClickListener: (View) -> Unit
) {
    this.setTitle(title)
    // -1 means "keep the current navigation icon"; the click listener is set either way.
    if (iconRes != -1) {
        this.setNavigationIcon(iconRes)
    }
    this.setNavigationOnClickListener(FunctionClickListener(iconClickListener))
}

fun Toolbar.setupToolbar(
    @StringRes titleRes: Int,
    @DrawableRes iconRes: Int,
    iconClickListener: (View) -> Unit
) = setupToolbarWithTitle(resources.getString(titleRes), iconRes, iconClickListener)

/**
 * Shows the logo resolved from [logoAttr] in the view [logoViewId], or the [title] if the theme has no logo.
 */
fun Toolbar.setupWithCenterLogo(
    @AttrRes logoAttr: Int,
    @IdRes logoViewId: Int,
    title: String?
) {
    // When the theme attribute resolves to a resource, the logo is shown and the title is left
    // untouched; otherwise the logo view is hidden and the title is set.
    val logoView = findView<ImageView>(logoViewId)
    val logoRes = context.getAttrResourceIdOrNull(logoAttr)
    logoView.setVisibleOrGone(logoRes != null)
    if (logoRes != null) {
        logoView.setImageResource(logoRes)
        return
    }
    setTitle(title)
}

fun TextView.tintCompoundDrawables(color: Int) {
    // compoundDrawables is ordered left, top, right, bottom; null slots stay null, and each
    // present drawable is replaced by a tinted mutable copy so shared instances are not tinted.
    val (start, top, end, bottom) = compoundDrawables
    setCompoundDrawables(
        start?.tintDrawable(color),
        top?.tintDrawable(color),
        end?.tintDrawable(color),
        bottom?.tintDrawable(color)
    )
}

fun AppCompatEditText.onTextChanged(
    listener: (text: CharSequence?) -> Unit
) {
    addTextChangedListener(object : TextWatcher {
        // Only onTextChanged forwards to the listener; the other two callbacks are required by
        // TextWatcher and do nothing.
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            listener(charSequence)
        }

        override fun afterTextChanged(editable: Editable?) {}
    })
}

fun RecyclerView.vibrateOnScroll() {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {

        // Starts at 0, so the first reported position 0 produces no vibration.
        private var lastPosition: Int = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // The cast throws if the RecyclerView uses any layout manager other than a
            // LinearLayoutManager.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager

            // Scrolling right tracks the last fully visible item, otherwise the first; a result of
            // -1 means no item is fully visible and is skipped below.
            val newPosition =
                if (dx > 0) layoutManager.findLastCompletelyVisibleItemPosition()
                else layoutManager.findFirstCompletelyVisibleItemPosition()

            if (lastPosition != newPosition && newPosition != -1) {
                lastPosition = newPosition
                recyclerView.apply {
                    isHapticFeedbackEnabled = true
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                }
            }
        }
    })
}

fun DialogFragment.safeShow(fragmentManager: FragmentManager, tag: String) {
    fragmentManager.run {
        // An existing fragment with the same tag suppresses showing, so repeated calls do not
        // stack copies of the dialog.
        if (findFragmentByTag(tag) == null) {
            show(fragmentManager, tag)
        }
    }
}

@ColorInt
fun Resources.getColorCompat(@ColorRes id: Int): Int {
    return ResourcesCompat.getColor(this, id, null)
}

fun Context.getColorSafe(@ColorRes id: Int) = ContextCompat.getColor(this, id)

fun Context.getColorStateListSafe(@ColorRes id: Int) = ContextCompat.getColorStateList(this, id)

fun Resources.getDrawableSafe(id: Int, theme: Resources.Theme?): Drawable {
    // The !! throws when ResourcesCompat returns no drawable for the id.
    return ResourcesCompat.getDrawable(this, id, theme)!!
}

fun ResourcesProvider.contextString(@StringRes id: Int): String {
    return getResources().resourceString(id)
}

fun ResourcesProvider.contextStringFormat(@StringRes id: Int, vararg args: Any?): String {
    return getResources().resourceStringFormat(id, *args)
}

fun ResourcesProvider.contextQuantityString(@PluralsRes id: Int, value: Int): String {
    return getResources().resourceQuantityString(id, value)
}

fun ResourcesProvider.quantityStringOrDefault(
    @PluralsRes id: Int,
    value: Int,
    @StringRes default: Int?
): String {
    // Example: value 0 with a default id returns that plain string; value 0 without a default
    // falls through to the plural lookup.
    return if (value == 0 && default != null) {
        contextString(default)
    } else {
        getResources().resourceQuantityString(id, value)
    }
}

fun ResourcesProvider.contextDateString(@StringRes id: Int, date: TemporalAccessor): String {
    return getResources().formatDate(id, date)
}

fun Resources.resourceString(@StringRes id: Int): String {
    return getString(id)
}

fun Resources.resourceStringFormat(@StringRes id: Int, vararg args: Any?): String {
    return getString(id, *args)
}

/**
 * The value is passed both as the quantity that picks the plural form and as the format argument,
 * so a placeholder in the plural text shows the number.
 */
fun Resources.resourceQuantityString(@PluralsRes id: Int, value: Int): String =
    getQuantityString(id, value, value)

/**
 * The date pattern comes from a string resource, so each locale's resources can supply its own
 * pattern.
 */
fun Resources.formatDate(@StringRes id: Int, date: TemporalAccessor): String =
    DateTimeFormatter
        .ofPattern(this.resourceString(id))
        .format(date)

fun Resources.joinCollapsedStrings(
    strings: List<String>,
    @StringRes id: Int,
    delimiter: String
): String = strings
    .groupBy { it }
    .map { (str, strings) ->
        if (strings.size > 1) {
            resourceStringFormat(id, str, strings.size)
        } else {
            str
        }
    }
    .joinToString(separator = delimiter)

fun ResourcesProvider.dpToPx(dp: Int) = dpToPx(dp.toFloat())

/**
 * Returns 88% of the screen width in pixels.
 */
fun ResourcesProvider.screenPercentToPx() = (getResources().displayMetrics.widthPixels / 100.0 * 88.0).roundToInt()

fun Resources.dpToPx(dp: Int) = dpToPx(dp.toFloat())

private fun ResourcesProvider.dpToPx(dp: Float): Int {
    // Values within 1e-6 of zero map to 0; any other value gives at least 1 px. Example: 0.3 dp at
    // density 2.0 is 0.6, raised to 1; 10 dp at density 2.75 is 27.5, truncated to 27.
    return if (abs(dp) > 1e-6) {
        max(dp * getResources().displayMetrics.density, 1F).toInt()
    } else {
        0
    }
}

/**
 * Wraps these Resources in an anonymous ResourcesProvider so the private conversion above is
 * shared.
 */
fun Resources.dpToPx(dp: Float) = object : ResourcesProvider {
    override fun getResources(): Resources = this@dpToPx
}.dpToPx(dp)

fun WebView.enableDarkThemeSupport() {
    // When the WebView lacks the force-dark feature, its settings are left unchanged.
    if (!WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
        return
    }

    WebSettingsCompat.setForceDark(
        settings,
        if (resources.isDarkThemeEnabled()) WebSettingsCompat.FORCE_DARK_ON
        else WebSettingsCompat.FORCE_DARK_OFF
    )
}

fun Resources.isDarkThemeEnabled(): Boolean {
    // The mask isolates the night bits of uiMode, ignoring the device-type bits in the same field.
    val mode = Configuration.UI_MODE_NIGHT_MASK and configuration.uiMode
    return mode == Configuration.UI_MODE_NIGHT_YES
}

fun createCalendarEventIntent(
    title: String?,
    description: String?,
    location: String?,
    begin: ZonedDateTime?,
    durationMinutes: Int?
): Intent {
    val intent = Intent(Intent.ACTION_INSERT).also {
        it.data = CalendarContract.Events.CONTENT_URI
        it.putExtra(CalendarContract.Events.TITLE, title)
        it.putExtra(CalendarContract.Events.EVENT_LOCATION, location)
        it.putExtra(CalendarContract.Events.DESCRIPTION, description)

        // End time is added only when both begin and duration are given. Example: begin 19:00 with
        // 120 minutes sets the end to 21:00.
        if (begin != null) {
            it.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin.toEpochMillis())
            if (durationMinutes != null) {
                val end = begin.plusMinutes(durationMinutes.toLong())
                it.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end?.toEpochMillis())
            }
        }
    }

    return intent
}

/**
 * Sets whether light status bar should be displayed.
 * In the light mode the light status bar flag is cleared, so the status bar icons are drawn light.
 *
 * @param light If true, set status bar to the light mode.
 */
@SuppressLint("NewApi")
fun Activity.setLightStatusBar(light: Boolean) {
    // The light-status-bar flag applies from API 23 onward; on older versions and without a window
    // nothing changes.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return
    }
    val decorView = window?.decorView ?: return

    decorView.systemUiVisibility =
        if (light) {
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
}

fun Activity.saveSystemUiState(): SystemUiState {
    val uiVisibility = window?.decorView?.systemUiVisibility
    // The result is true when the light-status-bar flag is not set, matching setLightStatusBar,
    // where true clears the flag; so passing the saved value back restores the same flag state.
    val isLightStatusBar = !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            uiVisibility != null &&
            uiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)

    // Without a window, the theme's colorPrimary and white are used as the colors.
    val statusBarColor = window?.statusBarColor ?: getAttrColor(R.attr.colorPrimary)
    val navigationBarColor = window?.navigationBarColor ?: Color.WHITE

    return SystemUiState(isLightStatusBar, statusBarColor, navigationBarColor)
}

@SuppressLint("NewApi")
fun Activity.restoreSystemUiState(state: SystemUiState) {
    window?.navigationBarColor = state.navigationBarColor
    window?.statusBarColor = state.statusBarColor

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        setLightStatusBar(state.isLightStatusBar)
    }
}

/**
 * Sub-second precision is dropped, since only whole epoch seconds are scaled to milliseconds.
 */
private fun ZonedDateTime.toEpochMillis(): Long = toEpochSecond() * 1000L

/**
 * The cast is unchecked, so a mismatched type surfaces where the result is used; a nullable T
 * allows a missing id to come back as null.
 */
fun <T : View?> View.findView(@IdRes id: Int): T = findViewById<T>(id) as T

fun View.getChildViews(): List<View> =
    if (this is ViewGroup) {
        (0 until childCount).map { getChildAt(it) }
    } else {
        emptyList()
    }

/**
 * Collects this view and all its descendants matching [p], descendants first.
 */
fun View.findViewsByPredicate(p: (View) -> Boolean): List<View> {
    // Recursion visits children before testing this view, so matches come out in post-order with
    // the root last.
    val found = if (this is ViewGroup) {
        (0 until childCount).flatMap { getChildAt(it).findViewsByPredicate(p) }
    } else {
        emptyList()
    }
    return found + if (p(this)) listOf(this) else emptyList()
}

fun findTextViewsByArrayId(view: View, @ArrayRes arrayRes: Int): List<TextView> = with(view) {
    val array = resources.obtainTypedArray(arrayRes)
    // Each array entry must be a view id under this view; entries that are not resource references
    // fall back to -1.
    val views = (0 until array.length()).map { findView<TextView>(array.getResourceId(it, -1)) }
    array.recycle()
    views
}

fun View.safePost(fragment: Fragment, runnable: () -> Unit) {
    // The fragment's view is checked when posting and again when running, because it may be
    // destroyed in between.
    if (fragment.view != null) post { if (fragment.view != null) runnable() }
}

fun Fragment.runOnUiThread(runnable: () -> Unit) {
    // Same double check as safePost; without an attached activity the runnable is dropped.
    if (view != null) activity?.runOnUiThread { if (view != null) runnable() }
}

fun Fragment.inflateView(@LayoutRes resId: Int, parent: ViewGroup): View {
    val activity = activity ?: throw IllegalStateException()
    val inflater = LayoutInflater.from(activity)
    // attachToRoot is false: the parent only supplies layout params, and the caller adds the view.
    return inflater.inflate(resId, parent, false)
}

@TargetApi(Build.VERSION_CODES.KITKAT)
fun Fragment.inflateTransition(@TransitionRes transition: Int): Transition? {
    val inflater = TransitionInflater.from(activity)
    return inflater.inflateTransition(transition)
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.makeGone() {
    visibility = View.GONE
}

val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

private val View.isInvisible: Boolean
    get() = visibility == View.INVISIBLE

private val View.isGone: Boolean
    get() = visibility == View.GONE

fun View.setVisibleOrGone(visible: Boolean) {
    if (visible) {
        // Only GONE becomes VISIBLE and only VISIBLE becomes GONE; an INVISIBLE view is left as it
        // is in both cases.
        if (isGone) makeVisible()
    } else if (isVisible) {
        makeGone()
    }
}

fun View.setVisibleOrInvisible(visible: Boolean) {
    if (visible) {
        // Only INVISIBLE becomes VISIBLE and only VISIBLE becomes INVISIBLE; a GONE view is left
        // as it is.
        if (isInvisible) makeVisible()
    } else if (isVisible) {
        makeInvisible()
    }
}

fun View.animateGone() {
    // The alpha stays at 0 after the fade, so a later makeVisible shows nothing until the alpha is
    // set back.
    animate().alpha(0F).setDuration(200).withEndAction { makeGone() }.start()
}

/**
 * Removes the movement method, so the text no longer handles link taps or scrolling.
 */
fun TextView.dropMovementMethod() {
    movementMethod = null
}

fun TextView.setHtmlText(html: String) {
    val sequence = Html.fromHtml(html)
    // A result that is not Spannable is ignored, leaving the text and movement method unchanged.
    val strBuilder = sequence as? Spannable

    strBuilder?.let {
        // Each URL span gets an extra span over the same range whose draw state turns underlining
        // on.
        it.getSpans(0, it.length, URLSpan::class.java).forEach { span ->
            val start = it.getSpanStart(span)
            val end = it.getSpanEnd(span)

            val noUnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = true
                }
            }

            it.setSpan(noUnderlineSpan, start, end, 0)
        }

        text = it
        // LinkMovementMethod makes the URL spans respond to taps.
        movementMethod = LinkMovementMethod.getInstance()
    }
}

fun RecyclerView.updateDataWithDiff(
    newList: List<Any?>,
    oldList: List<Any?>
) {
    val util = object : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size
        // Items and contents are both compared with equals, so a changed element is reported as a
        // removal and an insertion, not an in-place change.
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            newList[newItemPosition] == oldList[oldItemPosition]

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            newList[newItemPosition] == oldList[oldItemPosition]
    }

    // The !! throws if no adapter is attached.
    DiffUtil.calculateDiff(util).dispatchUpdatesTo(adapter!!)
}

fun RecyclerView.updateData(newList: List<Any?>) {
    @Suppress("UNCHECKED_CAST")
    val adapter = adapter as ModelListAdapter<*, Any?>
    // The old list is read before it is replaced, so the diff compares the previous items with the
    // new ones.
    val oldList = adapter.items
    adapter.items = newList
    updateDataWithDiff(newList, oldList)
}
