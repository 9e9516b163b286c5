/*
 * Refund dialog that turns the presenter's TicketActionView commands into screens of an
 * OverlayDialog. onViewCreated builds four screen models from string resources (default, progress,
 * success, error), wires the buttons to the presenter and binds the overlay. The show methods
 * depend on that, because they use the lateinit delegate. The primary button refunds the whole
 * sale. When both subsale fields are present, a secondary button refunds only the subsale. Each
 * refund click logs its refund type through analytics, but only when the presenter is a
 * TicketRefundPresenter. Finishing notifies callbacks and then dismisses the dialog.
 */
package ru.zenriza.cinema.ticket.action.presentation

import android.os.Bundle
import android.view.View
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.error.view.ErrorContent
import ru.zenriza.cinema.common.R as ResourceIds
import ru.zenriza.cinema.design.R as AppR
import ru.zenriza.cinema.overlay.OverlayDialog
import ru.zenriza.cinema.ticket.R as TicketR

internal class TicketRefundDialog : TicketActionDialog(), ResourcesProvider {

	/**
	 * Assigned only in onViewCreated. Any show call that reaches it earlier throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var delegate: OverlayDialog

	override fun createPresenter(): BaseTicketActionPresenter = TicketRefundPresenter()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The split choice needs both subsale id and token. A sale with only one of them gets the
		// single-refund model with no secondary text, matching the takeIf condition used for the
		// secondary click.
		val defaultModel = if (presenterModel.subsaleId != null && presenterModel.subsaleToken != null) {
			OverlayDialog.OverlayDialogModel(
				logoImageRes = AppR.drawable.logo_refund,
				title = contextString(TicketR.string.ticket_action_refund_title),
				description = contextString(TicketR.string.ticket_action_refund_description),
				primaryButtonText = contextString(TicketR.string.ticket_action_all_refund),
				secondaryButtonText = contextString(TicketR.string.ticket_action_subsale_refund),
				thirdButtonText = contextString(ResourceIds.string.common_cancel),
			)
		} else {
			OverlayDialog.OverlayDialogModel(
				logoImageRes = AppR.drawable.logo_refund,
				title = contextString(TicketR.string.ticket_action_refund_title),
				description = contextString(TicketR.string.ticket_action_refund_description),
				primaryButtonText = contextString(TicketR.string.ticket_action_refund),
				thirdButtonText = contextString(ResourceIds.string.common_cancel),
			)
		}
		val progressModel = OverlayDialog.OverlayDialogModel(
			logoImageRes = AppR.drawable.logo_loader,
			animateLogo = true,
			title = contextString(TicketR.string.ticket_action_refund_progress_title),
			description = contextString(TicketR.string.ticket_action_refund_progress_description),
		)
		val successModel = OverlayDialog.OverlayDialogModel(
			logoImageRes = AppR.drawable.logo_checkmark_green,
			title = contextString(TicketR.string.ticket_action_refund_success_title),
			description = contextString(TicketR.string.ticket_action_refund_success_description),
			primaryButtonText = contextString(TicketR.string.ticket_action_exit),
		)
		val errorModel = OverlayDialog.OverlayDialogModel(
			logoImageRes = AppR.drawable.logo_attention,
			title = contextString(TicketR.string.ticket_action_refund_error_title),
			description = contextString(TicketR.string.ticket_action_refund_error_description),
			primaryButtonText = contextString(TicketR.string.ticket_action_exit),
		)

		// The lambda is always built but reaches the overlay only under the same both-non-null
		// check. That check is what makes the two !! assertions hold when it runs.
		val additionalOrderRefund = {
			(ticketActionPresenter as? TicketRefundPresenter)
				?.analytics
				?.trackRefundClick(ScreenEventTracker.RefundType.ONLY_ADDITIONAL_ORDER)
			ticketActionPresenter.performAction(presenterModel.subsaleId!!, presenterModel.subsaleToken!!)
		}

		// The third button only dismisses and never notifies callbacks. onFinish calls
		// onActionFinished first and then dismisses, so callbacks hear about a finished action
		// before the dialog goes away.
		delegate = OverlayDialog(
			defaultModelProvider = defaultModel,
			progressModelProvider = progressModel,
			successModelProvider = successModel,
			errorModelProvider = errorModel,
			primaryButtonOnClickProvider = {
				(ticketActionPresenter as? TicketRefundPresenter)
					?.analytics
					?.trackRefundClick(ScreenEventTracker.RefundType.ALL)
				ticketActionPresenter.performAction(presenterModel.saleId, presenterModel.saleToken)
			},
			secondaryButtonOnClickProvider = additionalOrderRefund.takeIf { presenterModel.subsaleId != null && presenterModel.subsaleToken != null },
			thirdButtonOnClickProvider = {
				dismiss()
			},
			onFinishClickProvider = {
				callbacks?.onActionFinished()
				dismiss()
			},
		)
		// Binding has to come after construction. From here on, presenter commands can reach the
		// overlay through the show methods.
		delegate.bind(this)
	}

	/**
	 * Every view command is wrapped in runOnUiThread before it touches the delegate.
	 */
	override fun showConfirmation() = runOnUiThread {
		delegate.showDefault()
	}

	override fun showProgress() = runOnUiThread {
		delegate.showPlain()
	}

	override fun showSuccess() = runOnUiThread {
		delegate.showFallback(null)
	}

	/**
	 * When ErrorContent.factory resolves the error, that content's title and subtitle replace the
	 * generic refund error text. Otherwise showError receives null instead of a model.
	 */
	override fun showError(error: Any?) = runOnUiThread {
		delegate.showError(
			ErrorContent.factory.fromThrowable(error)?.let { errorContent ->
				OverlayDialog.OverlayDialogModel(
					logoImageRes = AppR.drawable.logo_attention,
					title = contextString(errorContent.title),
					description = contextString(errorContent.subtitle),
					primaryButtonText = contextString(TicketR.string.ticket_action_exit),
				)
			},
		)
	}
}
