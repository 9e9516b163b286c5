/*
 * Overlay dialog that shows a loader while a sale is awaited, then a success state with the
 * buyer's email and an optional calendar button. onAttach reads the presenter model from the
 * arguments and builds the dependency graph from it. onViewCreated then creates the OverlayDialog
 * delegate and shows the loader. The presenter calls showViewModel, which stores the model that
 * the secondary button later turns into a calendar event intent. The finish action closes the host
 * activity with a result, and the third button only dismisses the dialog.
 */
package ru.zenriza.cinema.payment_progress.presentation

import android.content.Context
import android.os.Bundle
import android.view.View
import moxy.presenter.InjectPresenter
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.contextStringFormat
import ru.zenriza.cinema.core.util.createCalendarEventIntent
import ru.zenriza.cinema.core.util.getAttrColor
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.payment.R
import ru.zenriza.cinema.common.R as CommonR
import ru.zenriza.cinema.design.R as DesignR
import ru.zenriza.cinema.ui.R as UiR
import ru.zenriza.cinema.overlay.OverlayDialog
import ru.zenriza.cinema.overlay.OverlayDialogFragment
import ru.zenriza.cinema.payment_progress.di.DaggerPaymentProgressComponent
import ru.zenriza.cinema.payment_progress.di.PaymentProgressComponent
import ru.zenriza.cinema.payment_progress.di.SaleServiceModule

class PaymentProgressDialog : OverlayDialogFragment(), ResourcesProvider, PaymentProgressView {

  companion object {

    /**
     * Use this instead of the constructor: onAttach reads the model back under the same
     * "presenter_model" key and throws a null-pointer error when it is missing.
     */
    fun newInstance(presenterModel: PaymentProgressPresenterModel): PaymentProgressDialog {
      return PaymentProgressDialog().apply {
        this.arguments = Bundle().apply {
          putParcelable("presenter_model", presenterModel)
        }
      }
    }
  }

  /**
   * Set only by showViewModel; reading it any earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var viewModel: PaymentProgressViewModel
  /**
   * Created in onViewCreated, so showViewModel only works after the view exists.
   */
  private lateinit var delegate: OverlayDialog

  @InjectPresenter
  lateinit var presenter: PaymentProgressPresenter

  /**
   * Built in onAttach, before any view is created.
   */
  lateinit var component: PaymentProgressComponent

  override fun onAttach(context: Context) {
    super.onAttach(context)

    val presenterModel: PaymentProgressPresenterModel = arguments?.getParcelable("presenter_model")!!

    // The module carries the parceled model into the graph. The screen component comes from the
    // application, and the cast throws unless the application implements HasScreenComponent.
    component = DaggerPaymentProgressComponent.builder()
        .saleServiceModule(SaleServiceModule(presenterModel))
        .screenComponent((activity!!.application as HasScreenComponent).settings)
        .build()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Recolors the overlay root with the theme's secondary background; nothing happens if the root
    // id is not found in this view.
    val dialogBackgroundColor = requireContext().getAttrColor(R.attr.okui_background_secondary)
    this.view?.findViewById<View>(UiR.id.overlay_dialog_root)?.setBackgroundColor(dialogBackgroundColor)

    // Shows the animated loader until the sale arrives; secondaryButtonOnClickProvider relies on showViewModel
    // having set viewModel first.
    delegate = OverlayDialog(
        defaultModelProvider = OverlayDialog.OverlayDialogModel(
            logoImageRes = DesignR.drawable.logo_loader,
            animateLogo = true,
            title = contextString(R.string.payment_progress_loading_title)
        ),
        onFinishClickProvider = { finishActivity() },
        secondaryButtonOnClickProvider = { openResultScreen(viewModel) },
        thirdButtonOnClickProvider = { dismiss() }
    )
    delegate.bind(this)

    // The loader model stays on screen until showViewModel replaces it with the success model.
    delegate.showDefault()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun showViewModel(viewModel: PaymentProgressViewModel) {
    // Stored before the UI switch, so a secondary-button click made after the success state
    // appears finds it set.
    this.viewModel = viewModel
    runOnUiThread {
      delegate.showFallback(
          OverlayDialog.OverlayDialogModel(
              logoImageRes = DesignR.drawable.logo_checkmark_green,
              title = contextString(R.string.payment_progress_success_title),
              description = contextStringFormat(
                  R.string.payment_progress_success_description,
                  viewModel.email
              ),
              primaryButtonText = contextString(R.string.payment_progress_success_primary_button),
              secondaryButtonText = if (viewModel.showCreateCalendarEventButton) {
                contextString(R.string.payment_progress_success_secondary_button)
              } else {
                null
              }
          )
      )
    }
  }

  /**
   * Logs the calendar action under the pay-result screen, then starts the calendar event intent
   * built from the seance fields.
   */
  private fun openResultScreen(viewModel: PaymentProgressViewModel) {
    viewModel.run {
      // The event description is only built when both the cinema and the hall are known
      val description = cinemaTitle?.let { title ->
        hallTitle?.let { hall ->
          val seatsDescription = seats!!.groupBy { it.row }
              .map { contextStringFormat(CommonR.string.calendar_event_description_row, it.key, it.value.joinToString { it.place }) }
              .joinToString("\n")
          contextStringFormat(CommonR.string.calendar_event_description, title, hall, seatsDescription)
        }
      }

      // description is null when either title is missing; the other values are passed through
      // unchanged.
      val intent = createCalendarEventIntent(filmTitle, description, cinemaAddress, seanceStartTime, seanceDurationMinutes)

      presenter.analytics.trackSeanceAddedToCalendar(ScreenEventTracker.Screen.PAY_RESULT)
      startActivity(intent)
    }
  }

  private fun finishActivity() {
    // Does nothing once the fragment is detached. Result 1000 selects the tickets tab.
    activity?.setResult(1000)
    activity?.finish()
  }
}
