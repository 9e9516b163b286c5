/*
 * Hosts a payment page in a WebView, with a countdown snackbar, navigation and result codes for
 * the hosting activity. The presenter drives the view through startTimer, updateTimer, showUrl,
 * paymentFinished, displayTimeout, showError and notifyError, and each of these switches to the UI
 * thread first. The loaded page talks back through a JavaScript bridge object named zenriza, whose
 * calls set a result code or exit. resultCode is the shared state: every dialog and bridge call
 * sets it before exitPayment, and exitPayment uses it to choose between finishing the activity and
 * calling router.exit(). For subsales the page's success is found from the finished URL instead of
 * from a redirect.
 */
package ru.zenriza.cinema.payment.presentation

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import org.threeten.bp.Duration
import ru.zenriza.cinema.core.R as Rcore
import ru.zenriza.cinema.core.di.RouterHolder
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.navigation.BackPressHandler
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.findView as byId
import ru.zenriza.cinema.core.util.contextStringFormat
import ru.zenriza.cinema.core.util.isVisible
import ru.zenriza.cinema.core.util.makeVisible
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.core.util.safeShow
import ru.zenriza.cinema.core.util.showToastRes
import ru.zenriza.cinema.error.codes.CancelErrorCode
import ru.zenriza.cinema.error.codes.Error103
import ru.zenriza.cinema.error.codes.Error303
import ru.zenriza.cinema.error.codes.UnknownErrorCode
import ru.zenriza.cinema.error.ui.view.R as Rerror
import ru.zenriza.cinema.error.view.ErrorContent
import ru.zenriza.cinema.payment.R.id.payment_webview
import ru.zenriza.cinema.payment.R.layout.payment
import ru.zenriza.cinema.payment.R.string.payment_cancel_message
import ru.zenriza.cinema.payment.R.string.payment_cancel_title
import ru.zenriza.cinema.payment.R.string.payment_time_format
import ru.zenriza.cinema.payment.R.string.payment_time_left
import ru.zenriza.cinema.payment.R.string.payment_timeout_message
import ru.zenriza.cinema.payment.R.string.payment_timeout_title
import ru.zenriza.cinema.payment.R.string.payment_title
import ru.zenriza.cinema.payment.di.DaggerPaymentComponent
import ru.zenriza.cinema.payment.di.PaymentModule
import ru.zenriza.cinema.payment.pipeline.di.HasPipelineComponent
import ru.zenriza.cinema.payment.pipeline.presentation.ConfirmPaymentViewState
import ru.zenriza.cinema.payment.pipeline.presentation.PaymentConfirmation
import ru.zenriza.cinema.payment_progress.presentation.PaymentProgressDialog
import ru.zenriza.cinema.payment_progress.presentation.PaymentProgressPresenterModel
import ru.zenriza.cinema.shared.model.entity.Sale
import ru.zenriza.cinema.styling.R as Rstyling

/**
 * Implements BackPressHandler, so the host asks it first on back press; the toolbar click listener
 * decides what back does.
 */
class PaymentFragment : MvpAppCompatFragment(), PaymentView, ResourcesProvider, BackPressHandler {

  private var viewLink: ConfirmPaymentViewState? = null

  private var presenterLink: PaymentConfirmation? = null

  /**
   * When true, success is taken from a finished page URL rather than an intercepted redirect, and
   * no bridge script is injected.
   */
  private var isSubsale = false

  private var snackbar: Snackbar? = null

  private lateinit var toolbar: Toolbar

  /**
   * Holds the same listener as the toolbar's navigation icon, so back press and the icon always do
   * the same thing.
   */
  private var navigationClickListener: View.OnClickListener? = null

  /**
   * Starts at 103 (cancelled), so leaving before any outcome goes back through the router rather
   * than finishing the activity.
   */
  private var resultCode: Int = 103

  @InjectPresenter
  internal lateinit var paymentPresenter: PaymentPresenter

  @Inject
  internal lateinit var router: AppRouter

  override fun onCreate(savedInstanceState: Bundle?) {
    // Arguments come only from newInstance; a fragment made without them fails here on the
    // non-null assertion.
    val arguments: Bundle = this.arguments!!

    viewLink = arguments.getParcelable(ARG_VIEW_LINK)
    presenterLink = arguments.getParcelable(ARG_PRESENTER_LINK)
    isSubsale = arguments.getBoolean(ARG_IS_SUBSALE)

    if (viewLink != null && presenterLink != null) {
      // super.onCreate runs only on the valid branch. Moxy creates the @InjectPresenter instance
      // during it, so paymentPresenter exists before the component injects into it below.
      super.onCreate(savedInstanceState)

      // The host activity must implement Routable; HasPipelineComponent is optional and passes a
      // null component when absent.
      DaggerPaymentComponent.builder().presenterModule(PaymentModule(presenterLink!!))
        .fragmentModule(RouterHolder((activity as Routable?)!!.router))
        .pipelineComponent((activity as HasPipelineComponent?)?.component)
        .build().apply {
          inject(paymentPresenter)
          inject(this@PaymentFragment)
        }
    } else {
      throw IllegalStateException("You must provide both viewModel and presenterModel to start fragment")
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(payment, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    toolbar = view.byId(Rstyling.id.toolbar)
    toolbar.setTitle(payment_title)

    // Default navigation before any URL is shown: the back arrow, with the outcome taken from
    // resultCode.
    toolbar.setupNavigation {
      exitPayment()
    }

    view.findViewById<WebView>(payment_webview).makeVisible()
  }

  override fun startTimer(millis: Long) {
    runOnUiThread {
      // Indefinite length, so the snackbar stays until it is dismissed by sendStatus,
      // displayTimeout or onDestroy.
      val snackBar: Snackbar = Snackbar.make(view!!.findViewById(payment_webview), payment_time_left, Snackbar.LENGTH_INDEFINITE).apply {
        addCallback(object : Snackbar.Callback() {
          override fun onShown(sb: Snackbar) {
            val layoutParams = sb.view.layoutParams
            // Layout params are only CoordinatorLayout ones once the snackbar is attached, which
            // is why the swipe lock is set in onShown rather than before show().
            if (layoutParams is CoordinatorLayout.LayoutParams) {
              layoutParams.behavior = NoSwipeBehavior()
            }
          }
        })

        show()
      }

      // Stored before the countdown starts, so the first updateTimer call can already find the
      // snackbar.
      this.snackbar = snackBar
      paymentPresenter.startCountdown(millis)
    }
  }

  override fun updateTimer(currentDuration: Duration) {
    runOnUiThread {
      this.snackbar?.let {
        // The snackbar's action button is reused as the timer label.
        val textView: Button = it.view.findViewById(com.google.android.material.R.id.snackbar_action)
        val minutes: Long = currentDuration.seconds / 60
        // Example: 125 seconds gives minutes = 2 and seconds = 125 - 120 = 5.
        val seconds: Long = currentDuration.seconds - TimeUnit.MINUTES.toSeconds(minutes)

        textView.text = contextStringFormat(payment_time_format, minutes, seconds)

        // Only the first update reveals the button, and disabling it keeps the timer from acting
        // as a tappable action.
        if (!textView.isVisible) {
          textView.makeVisible()
          textView.isEnabled = false
        }
      }
    }
  }

  override fun displayTimeout() {
    runOnUiThread {
      paymentPresenter.trackTimeout()
      // The dialog's dismiss listener sets code 102, which makes exitPayment finish the activity.
      createTimeoutDialog().show()
      this.snackbar?.dismiss()
    }
  }

  override fun paymentFinished(url: String) {
    runOnUiThread {
      // Replaces the close icon and its cancel dialog with the plain back arrow.
      toolbar.setupNavigation {
        exitPayment()
      }

      // The page is reloaded only when the presenter reports the restore state, with a bridge
      // whose sendStatus does nothing.
      if (paymentPresenter.isInRestoreState(this@PaymentFragment)) loadPaymentUrl(url, RestoreJsBridge())
    }
  }

  override fun showUrl(sale: Sale, url: String) {
    runOnUiThread {
      // The close icon asks for confirmation before cancelling this sale.
      toolbar.setupSaleNavigation(sale)
      loadPaymentUrl(url, StatusJsBridge())
    }
  }

  override fun showError(error: Any?) {
    runOnUiThread {
      // Error103 and Error303 get payment-specific texts; anything else goes through ErrorContent,
      // falling back to the UnknownErrorCode content when no content matches.
      val data: Pair<Int, Int> = when (error) {
        is Error103 -> Pair(
          Rerror.string.error_title_payment_invalid_account_token,
          Rerror.string.error_subtitle_payment_invalid_account_token
        )
        is Error303 -> Pair(
          Rerror.string.error_title_payment_sale_unsuitable_status,
          Rerror.string.error_subtitle_payment_sale_unsuitable_status
        )
        else -> (ErrorContent.factory.fromThrowable(error) ?: ErrorContent.factory.fromThrowable(UnknownErrorCode)!!)
          .let { early: ErrorContent -> Pair(early.title, early.subtitle) }
      }

      toolbar.setupNavigation {
        exitPayment()
      }

      paymentPresenter.trackFailed()

      // Dismissing the dialog sets code 103, so the user returns to the previous screen through
      // the router.
      createErrorDialog(data.first, data.second).show()
    }
  }

  override fun notifyError(error: Any?) {
    runOnUiThread {
      // Shows only a long toast; the toolbar and resultCode stay as they were.
      val title: Int = when (error) {
        is Error303 -> Rerror.string.error_title_payment_cancel_sale_unsuitable_status
        else -> (ErrorContent.factory.fromThrowable(error) ?: ErrorContent.factory.fromThrowable(CancelErrorCode)!!).title
      }

      activity?.showToastRes(title, Toast.LENGTH_LONG)
    }
  }

  override fun handlesBackPress(): Boolean {
    // Tracked as a cancel on every back press, even when no listener is set.
    paymentPresenter.trackCanceled()
    navigationClickListener?.onClick(view)
    // With resultCode 103 the click runs exitPayment, which clears the listener before this check,
    // so the result is false. With the sale close icon, the listener stays set and the result is
    // true.
    return navigationClickListener != null
  }

  override fun onDestroy() {
    super.onDestroy()
    this.snackbar?.dismiss()
  }

  private fun setResultCode(code: Int) {
    resultCode = code
    // The activity result is set at once, so the host gets the latest code whichever way the
    // screen is left.
    activity!!.setResult(code)
  }

  private fun onCancelTimeout() {
    setResultCode(102)
  }

  private fun onPaymentFailedResult() {
    setResultCode(101)
  }

  private fun onPaymentCancelledResult() {
    setResultCode(103)
  }

  private fun onPaymentSucceeded() {
    setResultCode(1000)
  }

  // Codes 1000, 101 and 102 finish the activity; 103 returns to the previous screen.
  private fun exitPayment() {
    // Any code other than these four does nothing, so the screen stays open.
    when (resultCode) {
      1000, 101, 102 -> activity!!.finish()
      103 -> {
        // Cleared before leaving so that a later back press is not handled by this fragment.
        navigationClickListener = null
        router.exit()
      }
    }
  }

  private fun Toolbar.setupNavigation(onClick: (View) -> Unit) {
    setupNavigationIcon(this, Rstyling.drawable.arrow_back, onClick)
  }

  private fun setupNavigationIcon(toolbar: Toolbar, iconRes: Int, onClick: (View) -> Unit) {
    toolbar.setNavigationIcon(iconRes)
    // Wrapped in a new listener that is also kept in navigationClickListener, and every call
    // replaces the previous one.
    this.navigationClickListener = View.OnClickListener { onClick(it) }
    toolbar.setNavigationOnClickListener(this.navigationClickListener)
  }

  private fun Toolbar.setupSaleNavigation(sale: Sale) {
    setupNavigationIcon(this, Rstyling.drawable.arrow_close) {
      this@PaymentFragment.createCancelDialog(sale).show()
    }
  }

  private fun createTimeoutDialog(): MaterialAlertDialogBuilder {
    return MaterialAlertDialogBuilder(activity!!).setTitle(payment_timeout_title).setMessage(payment_timeout_message)
      .setOnDismissListener {
        onCancelTimeout()
        exitPayment()
      }.setPositiveButton(android.R.string.ok, null)
  }

  private fun createErrorDialog(@StringRes errorTitle: Int, @StringRes errorSubtitle: Int): MaterialAlertDialogBuilder {
    return MaterialAlertDialogBuilder(activity!!).setTitle(errorTitle).setMessage(errorSubtitle).setOnDismissListener {
      onPaymentCancelledResult()
      exitPayment()
    }.setPositiveButton(android.R.string.ok, null)
  }

  private fun createCancelDialog(sale: Sale): MaterialAlertDialogBuilder {
    // The No button only closes the dialog; code, navigation and page stay unchanged.
    return MaterialAlertDialogBuilder(activity!!).setTitle(payment_cancel_title).setMessage(payment_cancel_message)
      .setNegativeButton(Rcore.string.no) { dialog, _ ->
        dialog.dismiss()
      }.setPositiveButton(Rcore.string.yes) { _, _ ->
        viewLink?.confirmLink?.barLink?.goodsLink?.viewLink?.let {
          paymentPresenter.cancelPayment(sale)
        }

        paymentPresenter.trackCanceled()

        onPaymentCancelledResult()
        exitPayment()
      }
  }

  private fun loadPaymentUrl(url: String, bridge: JsBridge) {
    // A new client per load, so its redirect and success flags start false for every URL.
    val webViewClient: WebViewClient = PaymentWebClient()

    with((view as View).findViewById<WebView>(payment_webview).settings) {
      // Mixed content is blocked; JavaScript is needed for the bridge and the injected script, and
      // DOM storage is needed for the page itself.
      mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

      domStorageEnabled = true
      javaScriptEnabled = true
    }

    (view as View).findViewById<WebView>(payment_webview).addJavascriptInterface(bridge, "zenriza")
    (view as View).findViewById<WebView>(payment_webview).webViewClient = webViewClient
    (view as View).findViewById<WebView>(payment_webview).loadUrl(url)
  }

  private inner class PaymentWebClient : WebViewClient() {

    /**
     * Reflects only the most recent request checked, because every intercepted resource overwrites
     * it.
     */
    private var isInternalRedirectRequestHandled: Boolean = false

    private var isSuccessShown: Boolean = false

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
      isInternalRedirectRequestHandled = if (request != null) {
        handleSuccessRedirect(request)
      } else false

      // The request is only inspected here; loading always continues normally.
      return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
      // Subsale pages navigate freely; their success is found in onPageFinished.
      if (isSubsale) return super.shouldOverrideUrlLoading(view, request)

      isInternalRedirectRequestHandled = if (request != null) {
        handleSuccessRedirect(request)
      } else false

      // Returning true stops the WebView from loading the success redirect once the progress
      // dialog has taken over.
      return isInternalRedirectRequestHandled || super.shouldOverrideUrlLoading(view, request)
    }

    private fun handleSuccessRedirect(request: WebResourceRequest): Boolean {
      if (isSubsale) return false

      val uri: Uri? = request.url

      // A success redirect counts only when it carries all three query parameters; otherwise the
      // navigation goes on as usual.
      if (uri?.lastPathSegment == "success") {
        val token: String? = uri.getQueryParameter(URI_SALE_TOKEN_KEY)
        val id: String? = uri.getQueryParameter(URI_SALE_ID_KEY)
        val email: String? = uri.getQueryParameter(URI_EMAIL_KEY)

        if (token != null && id != null && email != null) {
          // shouldInterceptRequest calls this on a background thread too: the dialog is shown on the UI thread, once.
          runOnUiThread {
            if (!isSuccessShown) {
              isSuccessShown = true
              paymentPresenter.trackSuccess()
              PaymentProgressDialog.newInstance(PaymentProgressPresenterModel(id, token, email)).safeShow(childFragmentManager, "PAYMENT_PROGRESS_DIALOG")
            }
          }
          return true
        }
      }

      return false
    }

    override fun onPageFinished(view: WebView, url: String) {
      // Skips script injection when the last request checked was a handled success redirect.
      if (isInternalRedirectRequestHandled && !isSubsale) return

      if (isSubsale) {
        val myUrl: Uri = Uri.parse(url)

        if (myUrl.lastPathSegment == "success") {
          paymentPresenter.trackSuccess()
          PaymentSuccessDialog().safeShow(childFragmentManager, "SUBSALE_SUCCESS_DIALOG")
        }
      } else {
        fun buildFunctionScript(functionName: String, args: String = ""): String {
          // Example: buildFunctionScript("sendStatus", "status") gives "sendStatus =
          // function(status) {zenriza.sendStatus(status);};".
          return "$functionName = function($args) {zenriza.$functionName($args);};"
        }

        // Defines the page's closePayment and sendStatus globals to forward to the bridge, then
        // calls the page's cashBoxOnLoad().
        view.loadUrl(
          "javascript:${buildFunctionScript(CLOSE_PAYMENT_CALLBACK_NAME)}${buildFunctionScript(SEND_STATUS_CALLBACK_NAME, STATUS_FIELD)}cashBoxOnLoad();"
        )
      }
    }

  }

  private inner class StatusJsBridge : BaseJsBridge() {

    @JavascriptInterface
    override fun sendStatus(status: String) {
      runOnUiThread {
        // The current page URL is passed to the presenter only when the WebView has one.
        val url: String? = (view as View).findViewById<WebView>(payment_webview).url
        url?.let {
          paymentPresenter.showPaymentFinished(it)
        }

        // Case-insensitive, so "Succeeded" also gives code 1000; every other status gives 101.
        if (status.equals(STATUS_SUCCESS, ignoreCase = true)) {
          this@PaymentFragment.onPaymentSucceeded()
        } else {
          this@PaymentFragment.onPaymentFailedResult()
        }

        snackbar?.dismiss()
        // Stops the countdown and removes its snackbar once the page has reported a status, so no
        // timeout dialog follows.
        paymentPresenter.stopCountdown()
      }
    }

    @JavascriptInterface
    override fun closePayment() {
      // Overridden only to add @JavascriptInterface, because only annotated methods are reachable
      // from the page's JavaScript.
      super.closePayment()
    }

  }

  private inner class RestoreJsBridge : BaseJsBridge() {

    @JavascriptInterface
    override fun sendStatus(status: String) {
      // Ignores the status, so a restored page can still close the screen but changes no result
      // code.
      super.sendStatus(status)
    }

    @JavascriptInterface
    override fun closePayment() {
      super.closePayment()
    }

  }

  private open inner class BaseJsBridge : JsBridge {

    open fun sendStatus(status: String) {}

    /**
     * Exits with whatever resultCode is set at that moment, so a page that closes without sending
     * a status leaves with 103.
     */
    open fun closePayment() {
      runOnUiThread {
        this@PaymentFragment.exitPayment()
      }
    }

  }

  /**
   * Marker type, so loadPaymentUrl accepts either bridge.
   */
  private interface JsBridge

  private class NoSwipeBehavior : SwipeDismissBehavior<Snackbar.SnackbarLayout>() {

    /**
     * Keeps the timer snackbar on screen by refusing every swipe.
     */
    override fun canSwipeDismissView(view: View): Boolean = false

  }

  internal companion object {

    /**
     * The only way to supply the arguments that onCreate requires; both links must be Parcelable.
     */
    fun newInstance(isSubsale: Boolean, viewLink: ConfirmPaymentViewState, presenterLink: PaymentConfirmation): PaymentFragment =
      PaymentFragment().apply {
        arguments = Bundle().apply {
          putBoolean(ARG_IS_SUBSALE, isSubsale)
          putParcelable(ARG_VIEW_LINK, viewLink)
          putParcelable(ARG_PRESENTER_LINK, presenterLink)
        }
      }

    private const val ARG_VIEW_LINK = "viewLink"

    private const val ARG_PRESENTER_LINK = "presenterLink"

    private const val ARG_IS_SUBSALE = "isSubsale"

    /**
     * Used as the parameter name of the injected sendStatus function.
     */
    private const val STATUS_FIELD = "status"

    /**
     * The page status that counts as success, compared without case.
     */
    private const val STATUS_SUCCESS = "succeeded"

    private const val SEND_STATUS_CALLBACK_NAME = "sendStatus"

    private const val CLOSE_PAYMENT_CALLBACK_NAME = "closePayment"

    /**
     * These three query parameters must all be present on the success redirect for the progress
     * dialog to open.
     */
    private const val URI_SALE_TOKEN_KEY = "sale_token"

    private const val URI_SALE_ID_KEY = "sale_id"

    private const val URI_EMAIL_KEY = "email"

  }

}
