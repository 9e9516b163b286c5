package ru.zenriza.cinema.error.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.getDrawableSafe
import ru.zenriza.cinema.core.util.setTextOrGone
import ru.zenriza.cinema.core.util.emptyToNull
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.error.codes.UnknownErrorCode
import ru.zenriza.cinema.error.presentation.ui.R
import ru.zenriza.cinema.widget.state.StateView

/**
 * Base interface for views that display errors in their state view.
 */
interface ErrorView2 : ResourcesProvider, StateViewHolder {

  /**
   * Shows [error] with a fixed action title and click handler.
   */
  fun showErrorWithAction(
    error: Any?,
    actionTitleResId: Int?,
    onActionClick: (View) -> Unit
  ) {
    // Adapts the fixed title into a lambda that ignores the error, and drops the error argument
    // before calling the handler.
    showError(error, { actionTitleResId }, { _, view -> onActionClick(view) })
  }

  /**
   * Display [error] in the error layout of the state view.
   * [actionTitleResId] supplies the action button title, if any.
   * [errorContentMap] will be applied to the resolved content.
   */
  fun showError(
    error: Any?,
    actionTitleResId: (Any?) -> Int? = { null },
    onActionClick: (Any?, View) -> Unit = { _, _ -> },
    errorContentMap: (ErrorContent) -> ErrorContent = { it },
    errorContentFallback: (Any?) -> ErrorContent? = { null }
  ) {
    // Reuses the error layout if the state view already shows ERROR; otherwise switches state and
    // uses the view that showError() returns.
    val errorContainer = with(stateView()) {
      if (state == StateView.State.ERROR) {
        this.error
      } else {
        showError()
      }
    }

    (errorContainer as ViewGroup?)?.run {

      // Each lookup is nullable, so a layout without one of these views just skips that part.
      val errorImage = findView<ImageView?>(R.id.error_image)
      val errorTitle = findView<TextView?>(R.id.error_title)
      val errorSubtitle = findView<TextView?>(R.id.error_subtitle)
      val errorAction = findView<TextView?>(R.id.error_action)

      // Falls back to the content of the unknown error when nothing else matches
      val errorContent = ErrorContent.fromThrowable(error)
        ?: errorContentFallback(error)
        ?: ErrorContent.fromThrowable(UnknownErrorCode)!!

      // Applied after the fallbacks, so the mapping also reaches the unknown-error content.
      val mappedContent = errorContentMap(errorContent)

      val titleText = contextString(mappedContent.title)
      val subtitleText = contextString(mappedContent.subtitle)

      errorTitle?.setTextOrGone(titleText.emptyToNull())
      errorSubtitle?.setTextOrGone(subtitleText.emptyToNull())

      errorImage?.setImageDrawable(
        this@ErrorView2.getResources().getDrawableSafe(mappedContent.image, null)
      )

      // With a null title, setText is skipped and the button keeps whatever text it already had.
      actionTitleResId(error)?.let {
        errorAction?.setText(it)
      }

      // A new listener is set on every call, replacing the previous one, even when no title was
      // given.
      errorAction?.setOnClickListener {
        onActionClick(error, it)
      }
    }
  }
}
