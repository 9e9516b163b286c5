/*
 * Shows the order confirmation step of the payment flow. Once the Google Pay readiness check
 * answers, it asks ConfirmPresenter to load, then renders each SaleInfoViewModel as session, cart,
 * discount and total rows above a bottom card. The presenter drives the screen through
 * showLoading, showContent, showError and showEmpty, and the last model is kept in content so
 * later states can redraw from it. Row callbacks and dialog listeners store the card number, PIN
 * or bonus count in the presenter and reload. Those values are copied into PaymentFragment's
 * arguments when payment starts.
 */
package ru.zenriza.cinema.confirm.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.gms.instantapps.InstantApps
import com.squareup.picasso.Picasso
import javax.inject.Inject
import kotlinx.android.synthetic.main.common_payment_summary.common_payment_summary_google_pay
import kotlinx.android.synthetic.main.confirm.confirm_payment_bottom_card
import kotlinx.android.synthetic.main.confirm.confirm_state_view
import kotlinx.android.synthetic.main.confirm_content.confirm_table
import kotlinx.android.synthetic.main.confirm.view.toolbar
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import ru.zenriza.cinema.calendar.viewholders.OrderAdapter as ConfirmViewAdapter
import ru.zenriza.cinema.order.OrderItem as CartItem
import ru.zenriza.cinema.order.OrderRow as ConfirmItem
import ru.zenriza.cinema.order.toOrderItem
import ru.zenriza.cinema.common.googlepay.SuccessPaymentData as GooglePayData
import ru.zenriza.cinema.common.googlepay.PaymentListener as GooglePayListener
import ru.zenriza.cinema.common.googlepay.createDefaultPaymentsClient
import ru.zenriza.cinema.common.googlepay.isReadyToPayAsync
import ru.zenriza.cinema.common.googlepay.startPaymentProcess
import ru.zenriza.cinema.confirm.FragmentInjector as ConfirmNavigator
import ru.zenriza.cinema.confirm.di.PresenterLinkHolder as ConfirmModule
import ru.zenriza.cinema.confirm.di.DaggerConfirmComponent
import ru.zenriza.cinema.core.CinemaApplication
import ru.zenriza.cinema.core.di.RouterHolder as RouterModule
import ru.zenriza.cinema.core.util.ResourcesProvider as ResourcesOwner
import ru.zenriza.cinema.core.util.getColorStateListSafe as colorStateList
import ru.zenriza.cinema.core.util.updateDataWithDiff as dispatchUpdates
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.core.util.dropMovementMethod
import ru.zenriza.cinema.core.util.contextStringFormat as formatString
import ru.zenriza.cinema.core.util.makeGone as hide
import ru.zenriza.cinema.core.util.isVisible
import ru.zenriza.cinema.core.util.getAttrColor as resolveColor
import ru.zenriza.cinema.core.util.safeShow
import ru.zenriza.cinema.core.util.setHtmlText as setLinkedText
import ru.zenriza.cinema.core.util.setupToolbar as setup
import ru.zenriza.cinema.core.util.setVisibleOrGone as showOrHide
import ru.zenriza.cinema.core.util.showToastRes as showToast
import ru.zenriza.cinema.core.util.contextString as string
import ru.zenriza.cinema.core.util.runOnUiThread as useIfAttached
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.CinemaSettings
import ru.zenriza.cinema.core.model.entity.AnalyticsPayInfo
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.navigation.AppRouter as Router
import ru.zenriza.cinema.core.navigation.Routable as RouterProvider
import ru.zenriza.cinema.core.recycler.ItemSpacingDecoration as ConditionalItemDecoration
import ru.zenriza.cinema.error.codes.Error311 as CardNumberError
import ru.zenriza.cinema.error.codes.FallbackErrorHandler as EmptyError
import ru.zenriza.cinema.error.codes.Error103 as InvalidAccountTokenError
import ru.zenriza.cinema.error.codes.Error102 as OrderNotFoundError
import ru.zenriza.cinema.error.codes.Error312 as PinCodeRequiredError
import ru.zenriza.cinema.error.codes.Error300 as SeanceExpiredError
import ru.zenriza.cinema.error.view.ErrorContent
import ru.zenriza.cinema.error.view.ErrorView2
import ru.zenriza.cinema.payment.InstantPaymentChecker as PaymentFactory
import ru.zenriza.cinema.payment.R
import ru.zenriza.cinema.payment.pipeline.di.HasPipelineComponent as PipelineComponentProvider
import ru.zenriza.cinema.payment.pipeline.presentation.PaymentConfirmation as PaymentPresenterLink
import ru.zenriza.cinema.payment.pipeline.presentation.ConfirmPaymentViewState as PaymentViewLink
import ru.zenriza.cinema.payment.pipeline.presentation.BarLinkParcel as PipelinePresenterLink
import ru.zenriza.cinema.payment.pipeline.presentation.BarPipelineLink as PipelineViewLink
import ru.zenriza.cinema.payment.presentation.PaymentFragment
import ru.zenriza.cinema.payment.presentation.PaymentArgs as PaymentPresenterExtras
import ru.zenriza.cinema.payment.presentation.PaymentResult as PaymentViewExtras
import ru.zenriza.cinema.confirm.presentation.BonusCountCallback as ChangeBonusCountListener
import ru.zenriza.cinema.confirm.presentation.BonusCountDialog as ChangeBonusCountDialog
import ru.zenriza.cinema.confirm.presentation.EmailCallback as EmailInputListener
import ru.zenriza.cinema.confirm.presentation.PaymentConfirmView as ConfirmView
import ru.zenriza.cinema.confirm.presentation.PinCodeCallback as PinCodeListener
import ru.zenriza.cinema.widget.MaterialButton
import ru.zenriza.cinema.widget.state.StateView

class ConfirmFragment : MvpAppCompatFragment(),
  GooglePayListener,
  ChangeBonusCountListener,
  EmailInputListener,
  ConfirmView,
  PinCodeListener,
  ResourcesOwner,
  ErrorView2 {

  companion object {

    /**
     * The keys must match the ones onCreate reads, and onCreate unwraps each parcelable with !!.
     */
    fun newInstance(
      viewLink: PipelineViewLink,
      presenterLink: PipelinePresenterLink,
      isSubsale: Boolean,
      analyticsScreenInfo: AnalyticsScreenInfo
    ): Fragment {
      val fragment = ConfirmFragment()
      val args = Bundle()

      args.putParcelable("viewLink", viewLink)
      args.putParcelable("presenterLink", presenterLink)
      args.putBoolean("isSubsale", isSubsale)
      args.putParcelable("analytics_screen_info", analyticsScreenInfo)

      fragment.arguments = args
      return fragment
    }
  }

  @Inject lateinit var picasso: Picasso
  @Inject lateinit var router: Router

  @InjectPresenter
  lateinit var confirmPresenter: ConfirmPresenter

  @Inject lateinit var paymentFactory: PaymentFactory
  @Inject lateinit var appInfo: CinemaSettings

  lateinit var viewLink: PipelineViewLink

  lateinit var presenterLink: PipelinePresenterLink

  /**
   * Internal so the presenter binder can read it when building ConfirmPresenter.
   */
  internal lateinit var analyticsScreenInfo: AnalyticsScreenInfo

  private var isSubsale: Boolean = false
  /**
   * Last model passed to showContent. It is null until the first successful load and is read by
   * showLoading, the card number error path and payment start.
   */
  private var content: SaleInfoViewModel? = null
  /**
   * Google Pay readiness from isReadyToPayAsync. It is null until the callback answers, and only
   * true lets the Google Pay button show.
   */
  private var paymentReady: Boolean? = null
  private var instantAppsAvailable: Boolean = false
  /**
   * Passed to the next PinCodeDialog and then set to true, so a PIN request repeated before
   * content renders again opens the dialog with true. renderContent resets it to false.
   */
  private var showError = false

  /**
   * Built on first use with the host activity, which must be attached then; the first use is in
   * onViewCreated.
   */
  private val paymentsClient by lazy {
    activity!!.createDefaultPaymentsClient()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Arguments are read before super.onCreate because Moxy creates presenters there, and the
    // binder needs analyticsScreenInfo to build ConfirmPresenter.
    with(arguments!!) {
      viewLink = getParcelable<PipelineViewLink>("viewLink")!!
      presenterLink = getParcelable<PipelinePresenterLink>("presenterLink")!!
      isSubsale = getBoolean("isSubsale")
      analyticsScreenInfo = getParcelable<AnalyticsScreenInfo>("analytics_screen_info")!!
    }

    super.onCreate(savedInstanceState)

    // Runs after super.onCreate so confirmPresenter already exists and can be injected. The host
    // activity must implement both the router and the pipeline component providers, or the casts
    // throw.
    DaggerConfirmComponent.builder()
      .confirmModule(
        ConfirmModule(presenterLink)
      )
      .routerModule(
        RouterModule(
          (activity as RouterProvider?)!!.router
        )
      )
      .pipelineComponent(
        (activity as PipelineComponentProvider?)!!.component
      )
      .build()
      .apply {
        inject(confirmPresenter)
        inject(this@ConfirmFragment)
      }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = inflater.inflate(R.layout.confirm, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The title follows whether the goods link carries a view model, independent of the isSubsale
    // argument.
    val subsale = viewLink.barLink.goodsLink.viewLink == null
    instantAppsAvailable = InstantApps.getPackageManagerCompat(view.context).isInstantApp()

    view.toolbar
      .setup(
        titleRes = if (subsale) R.string.subsale_title else R.string.confirm_title,
        iconRes = ru.zenriza.cinema.ui.R.drawable.arrow_back,
        iconClickListener = {
          router.exit()
        }
      )

    confirm_payment_bottom_card
      .updateDisclaimer {
        dropMovementMethod()
        setLinkedText(
          formatString(ru.zenriza.cinema.resources.R.string.data_usage_explanation, appInfo.cinemaName)
        )
      }

    // Content is loaded only after the readiness answer, so paymentReady is known when the bottom
    // card first shows real content.
    paymentsClient.isReadyToPayAsync {
      paymentReady = it
      confirmPresenter.loadContent()
    }
  }

  /**
   * Redraws the bottom card from the last model. Before the first load content is null, so
   * continue is disabled and Google Pay is hidden.
   */
  override fun showLoading() = useIfAttached {
    confirm_state_view.showLoading()
    renderBottomCard(content)
  }

  override fun showError(error: Any?) {
    useIfAttached {
      // A PIN request opens the PIN dialog, and a card number error redraws the last content, if
      // there is any, with the error flag set. Any other error goes to the generic error view:
      // seance-expired and order-not-found errors offer return and exit the router, an invalid
      // token offers login, and the rest offer update and reload.
      when (error) {
        is PinCodeRequiredError -> {
          PinCodeDialog
            .newInstance(showError)
            .safeShow(childFragmentManager, "pinCodeDialogTag")
          showError = true
        }
        is CardNumberError -> content?.also { content ->
          showContent(content.copy(isHasCardNumberError = true))
        }
        else ->
          showError(
            error,
            actionTitleResId = {
              when (it) {
                is SeanceExpiredError -> ru.zenriza.cinema.error.ui.common.R.string.error_action_return
                is OrderNotFoundError -> ru.zenriza.cinema.error.ui.common.R.string.error_action_return
                is InvalidAccountTokenError -> ru.zenriza.cinema.error.ui.common.R.string.error_action_enter
                else -> ru.zenriza.cinema.error.ui.common.R.string.error_action_update
              }
            },
            onActionClick = { err, v ->
              when (err) {
                is SeanceExpiredError -> router.exit()
                is OrderNotFoundError -> router.exit()
                is InvalidAccountTokenError -> openAuthorization(v.context)
                else -> confirmPresenter.loadContent()
              }
            },
            errorContentFallback = {
              if (it is InvalidAccountTokenError) {
                // An invalid account token gets its own title, subtitle and image; every other
                // error returns null here and keeps the default content.
                ErrorContent(
                  ru.zenriza.cinema.error.ui.common.R.string.error_title_payment_invalid_account_token,
                  ru.zenriza.cinema.error.ui.common.R.string.error_subtitle_payment_invalid_account_token,
                  ru.zenriza.cinema.error.ui.common.R.drawable.error_image_payment_invalid_account_token
                )
              } else {
                null
              }
            }
          )
      }
    }
  }

  override fun showContent(content: SaleInfoViewModel) {
    useIfAttached {
      this@ConfirmFragment.content = content
      // hasContent tells renderContent whether the state view already holds content. That choice
      // selects a diff update of the existing adapter instead of first-time setup.
      renderContent(content, confirm_state_view.content != null)
    }
  }

  /**
   * An empty result shows the fallback error with an update action that reloads content.
   */
  override fun showEmpty() = useIfAttached {
    showErrorWithAction(
      EmptyError,
      ru.zenriza.cinema.error.ui.common.R.string.error_action_update,
      onActionClick = {
        confirmPresenter.loadContent()
      }
    )
  }

  /**
   * Google Pay success joins the email path, carrying the payment token and the email returned
   * with it.
   */
  override fun onPaymentSuccess(data: GooglePayData) =
    onEmailSubmitted(data.userEmail, data.paymentToken)

  /**
   * With no context the cancel is ignored, and Unit is returned to keep the expression's type.
   */
  override fun onCancelled() = context?.let { ctx ->
    ctx.showToast(
      R.string.confirm_google_pay_error,
      Toast.LENGTH_LONG
    )
  } ?: Unit

  override fun onEmailSubmitted(
    userEmail: String,
    paymentToken: String?
  ) {
    // Closes the email dialog opened by the continue button, found by the same tag; if no dialog
    // is found, this step is skipped.
    childFragmentManager.findFragmentByTag("emailDialogTag")
      ?.let {
        it as DialogFragment
        it.dismiss()
      }

    // Snapshot of the last model so both nullable reads below see the same value. With no content,
    // pricing and discount mode are passed as null.
    val content = content

    confirmPresenter.startPayment(
      isSubsale,
      paymentToken,
      content?.pricingInfo,
      content?.discountMode,
      userEmail
    )

    confirmPresenter.saveUserEmail(userEmail)
  }

  override fun navigateToPayment(
    analyticsPayInfo: AnalyticsPayInfo,
    paymentToken: String?,
    promoCode: String?,
    userEmail: String
  ) {
    // Wraps this screen's pipeline links with payment extras. Card number, PIN and bonus count are
    // read from the presenter at this moment, so values set earlier by dialogs and rows travel
    // with the order.
    val viewLink0 = viewLink
    router
      .navigateTo(
        "payment",
        PaymentFragment
          .newInstance(
            isSubsale = isSubsale,
            viewLink = PaymentViewLink(
              viewLink0,
              PaymentViewExtras()
            ),
            presenterLink = PaymentPresenterLink(
              presenterLink,
              PaymentPresenterExtras(
                userEmail,
                promoCode,
                paymentToken,
                analyticsPayInfo,
                confirmPresenter.cardNumber,
                confirmPresenter.pinCode,
                confirmPresenter.bonusCount
              )
            )
          )
      )
  }

  override fun onPinCodeEntered(pinCode: String) {
    // The PIN is stored before reloading so the next load includes it.
    confirmPresenter.pinCode = pinCode
    confirmPresenter.loadContent()
  }

  override fun onBonusCountSelected(bonusCount: Int) {
    // Stores the chosen count first, then turns bonus usage on, so the presenter already has that
    // count.
    confirmPresenter.bonusCount = bonusCount
    confirmPresenter.changeBonusUsage(true)
  }

  override fun stateView(): StateView = confirm_state_view

  /**
   * Continue is enabled only with a model. Its click opens EmailDialog prefilled with the saved
   * email, under the tag that onEmailSubmitted looks up.
   */
  private fun renderBottomCard(content: SaleInfoViewModel?) {
    confirm_payment_bottom_card
      .updateContinueButton {
        isEnabled = content != null
        val genericButton = this as? MaterialButton
        if (genericButton != null) {
          genericButton.buttonBackgroundColor = (
            context.resolveColor(R.attr.okui_colorSystemGreen)
          )
        }
        setTextColor(
          context
            .colorStateList(
              ru.zenriza.cinema.ui.R.drawable.selector_text_white
            )
        )
        // Free orders get a different continue label; a null model or pricing falls back to the
        // normal label.
        setText(
          if (content?.pricingInfo?.isFree == true)
            R.string.confirm_continue_free
          else
            R.string.confirm_continue
        )
        setOnClickListener {
          EmailDialog
            .newInstance(content?.userInfo?.savedUserEmail)
            .safeShow(childFragmentManager, "emailDialogTag")
        }
      }

    confirm_payment_bottom_card
      .updateGooglePayButton {
        if (content != null) {
          val merchantId = content.googlePayInfo.merchant
          // Google Pay shows only when the model supports it and the readiness check returned
          // true. For example, supportsGooglePay true with paymentReady still null hides the
          // button.
          val isGooglePayAvailable = content.googlePayInfo.supportsGooglePay && paymentReady == true
          showOrHide(isGooglePayAvailable)

          if (isGooglePayAvailable) {
            setOnClickListener {
              paymentsClient.startPaymentProcess(
                activity!!,
                merchantId,
                content.pricingInfo.price
              )
            }
          } else {
            hide()
          }
        } else {
          hide()
        }
      }

    // Runs after both updates, so in an instant app whose Google Pay view is not visible, the
    // continue label and click are replaced by an install prompt, overriding the email dialog set
    // above.
    if (!common_payment_summary_google_pay.isVisible && instantAppsAvailable) {
      confirm_payment_bottom_card
        .updateContinueButton {
          setText(R.string.confirm_continue_instant_app)
          setOnClickListener {
            InstantApps.showInstallPrompt(activity!!, Intent(), 0, null)
          }
        }
    }
  }

  /**
   * Builds the full row list from the pipeline link and the model. It then either diffs the list
   * into the existing adapter or creates the adapter on first render, and finally redraws the
   * bottom card.
   */
  private fun renderContent(
    content: SaleInfoViewModel,
    hasContent: Boolean
  ) {
    val viewLink0 = viewLink
    val ticketDetailViewModel = viewLink0.barLink.goodsLink.viewLink
    val paymentDetailViewModel = ticketDetailViewModel?.releaseViewModel
    val promotionDetailViewModel = ticketDetailViewModel?.seanceViewModel

    val priceOriginal = content.pricingInfo.price.takeIf {
      it != content.pricingInfo.totalPrice
    } ?: content.pricingInfo.totalPrice

    // Sums quantities over all cart items; for example, two tickets of quantity 1 and a product of
    // quantity 3 give 5.
    val count = content.cart.fold(0) { agg, ticket -> agg + ticket.quantity }

    val items = mutableListOf<ConfirmItem>()

    // The session row needs both the release and seance models. When the goods link has no view
    // model, as in the subsale title case, no session row is added.
    if (paymentDetailViewModel != null && promotionDetailViewModel != null) {
      items.add(
        ConfirmItem.SessionInfo(
          paymentDetailViewModel.title,
          paymentDetailViewModel.ageRating,
          promotionDetailViewModel.cinema,
          promotionDetailViewModel.hallTitle,
          paymentDetailViewModel.posterUrl,
          promotionDetailViewModel.startTime
        )
      )
    }

    // Splits the cart into tickets and other products, each under its own heading. groupBy keeps
    // keys in order of first appearance, so the group whose item comes first in the cart is listed
    // first.
    content.cart.groupBy {
      it is CartItem.Ticket2
    }.forEach { (isTickets, value) ->
      items.add(
        ConfirmItem.Text(
          string(
            if (isTickets) {
              ru.zenriza.cinema.resources.R.string.order_tickets
            } else {
              ru.zenriza.cinema.resources.R.string.order_products
            }
          )
        )
      )
      // Each row gets first, last and single flags. In a group of three, index 0 gets (true,
      // false, false) and index 2 gets (false, true, false); a lone item gets all three true.
      value.forEachIndexed { index, item ->
        items.add(
          item.toOrderItem(
            this,
            index == 0,
            value.size - 1 == index,
            value.size == 1
          )
        )
      }
    }

    // takeIf yields null for subsales or when discounts are disabled, which skips the discount
    // block below.
    items
      .takeIf {
        if (isSubsale || !content.isDiscountEnable) false
        else true
      }
      ?.apply {
        val discount = content.bonusCard
        // An applied card takes precedence over the card-input states. Without a card, the card
        // input (or the login row) is added.
        when {
          discount != null -> {
            add(ConfirmItem.Text(string(R.string.order_discounts)))
            add(
              ConfirmItem.BonusCardRow(
                discount,
                content.isBonusAvailable,
                !content.isCardApplied,
                content.isCardApplied
              )
            )
          }
          else -> add(
            when {
              // Without an account login the login row is offered first, so the error row shows only
              // when the login row does not.
              content.isAccountEnable && !content.userInfo.isLoggedIn -> ConfirmItem.LoginAccount
              content.isHasCardNumberError -> ConfirmItem.EnterBonusCardError
              else -> ConfirmItem.EnterBonusCard
            }
          )
        }
      }


    items.add(
      ConfirmItem.Text(string(R.string.order_total))
    )
    // Total row with the summed quantity and the model's prices, discounts and bonus count.
    items.add(
      ConfirmItem.Summary(
        count,
        priceOriginal,
        content.discount,
        content.bonusCardDiscount,
        0L,
        content.pricingInfo.totalPrice, content.bonusCount
      )
    )

    // Update path: the new list replaces the adapter's items and the diff against the old list is
    // dispatched. The state view switches back to content only when the table is not visible.
    if (hasContent) {
      val adapter = confirm_table.adapter as ConfirmViewAdapter
      val oldItems = adapter.items
      adapter.items = items

      confirm_table.dispatchUpdates(items, oldItems)

      if (confirm_table.visibility != View.VISIBLE) {
        confirm_state_view.showContent()
      }
    } else {
      // First render: the adapter wires row actions to login, the bonus toggle, card save, the
      // bonus dialog and payment reset.
      confirm_state_view.showContent()
      confirm_table.apply {
        adapter = ConfirmViewAdapter(
          items,
          picasso,
          { openAuthorization(context) },
          { confirmPresenter.changeBonusUsage(it) },
          ::saveCard,
          ::showBonusDialog,
          ::resetPayment
        )
        overScrollMode = View.OVER_SCROLL_NEVER
        if (!hasContent) {
          // Spacing adds 16dp on both sides, 8dp on top except for view type 3, and 8dp under the
          // last row.
          addItemDecoration(
            ConditionalItemDecoration(
              { true },
              { positionInfo, rect ->
                rect.left = dpToPx(16)
                rect.right = dpToPx(16)
                rect.top = dpToPx(if (positionInfo.viewType != 3) 8 else 0)
                rect.bottom = dpToPx(if (positionInfo.isLast) 8 else 0)
              }
            )
          )
        }
        isNestedScrollingEnabled = false
      }
    }

    renderBottomCard(content)

    // Clears the flag so the next PIN request after a successful render opens the dialog with
    // false.
    showError = false
  }

  /**
   * Tracks the added card, then stores the number and reloads so the next load applies the card.
   */
  private fun saveCard(cardNumber: String) {
    val presenter = confirmPresenter
    presenter.analytics.trackBonusCardAdded(ScreenEventTracker.Screen.CONFIRM_ORDER)
    presenter.cardNumber = cardNumber
    presenter.loadContent()
  }

  /**
   * A null bonus balance opens the dialog with 0.
   */
  private fun showBonusDialog() {
    ChangeBonusCountDialog
      .newInstance(confirmPresenter.bonusBalance?.toInt() ?: 0)
      .safeShow(childFragmentManager, "changeBonusCountDialogTag")
  }

  private fun resetPayment() {
    // The card, its PIN and the saved card number are all cleared before one reload, so the server
    // recomputes pricing without a card.
    confirmPresenter.cardNumber = null
    confirmPresenter.pinCode = null

    confirmPresenter.cardInfoManager.setToken(null).subscribe()

    confirmPresenter.loadContent()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Only request code 1000 is handled. Result 1000 reloads and tracks success, result 1003
    // tracks a cancel, and other results are ignored.
    if (requestCode == 1000) {
      when (resultCode) {
        1000 -> {
          confirmPresenter.loadContent()
          confirmPresenter.analytics.trackAuthSuccess()
        }

        1003 -> {
          confirmPresenter.analytics.trackAuthCancel()
        }
      }
    }
  }

  private fun openAuthorization(context: Context) {
    val navigator = (activity?.application as CinemaApplication).appComponent
    (navigator as? ConfirmNavigator)?.inject(this)
  }
}
