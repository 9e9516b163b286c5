/*
 * Ticket removal dialog that renders the TicketActionView commands of a TicketRemovePresenter on
 * an OverlayDialog. onViewCreated builds the overlay with inline default, progress, success and
 * error models and binds it. After that, the show methods switch the overlay between those
 * screens. Unlike the refund dialog, there is one action: the primary button calls performAction
 * with the sale id and token, and the subsale fields are never read.
 */
package ru.zenriza.cinema.ticket.action.presentation

import android.os.Bundle
import android.view.View
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.error.view.ErrorContent
import ru.zenriza.cinema.common.R as ResourceIds
import ru.zenriza.cinema.design.R as AppR
import ru.zenriza.cinema.overlay.OverlayDialog
import ru.zenriza.cinema.ticket.R as TicketR

internal class TicketRemoveDialog : TicketActionDialog(), ResourcesProvider {

	/**
	 * Like the refund dialog, this stays uninitialized until onViewCreated assigns it.
	 */
	private lateinit var delegate: OverlayDialog

	override fun createPresenter(): BaseTicketActionPresenter = TicketRemovePresenter()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Progress and success pass an empty description instead of a string resource. No
		// secondary text or secondaryButtonOnClickProvider is given, so this overlay gets only
		// primary, cancel and finish handlers.
		delegate = OverlayDialog(
			defaultModelProvider = OverlayDialog.OverlayDialogModel(
				logoImageRes = AppR.drawable.logo_archive,
				title = contextString(TicketR.string.ticket_action_remove_title),
				description = contextString(TicketR.string.ticket_action_remove_description),
				primaryButtonText = contextString(TicketR.string.ticket_action_remove),
				thirdButtonText = contextString(ResourceIds.string.common_cancel),
			),
			progressModelProvider = OverlayDialog.OverlayDialogModel(
				logoImageRes = AppR.drawable.logo_loader,
				animateLogo = true,
				title = contextString(TicketR.string.ticket_action_remove_progress_title),
				description = "",
			),
			successModelProvider = OverlayDialog.OverlayDialogModel(
				logoImageRes = AppR.drawable.logo_checkmark_green,
				title = contextString(TicketR.string.ticket_action_remove_success_title),
				description = "",
				primaryButtonText = contextString(TicketR.string.ticket_action_exit),
			),
			errorModelProvider = OverlayDialog.OverlayDialogModel(
				logoImageRes = AppR.drawable.logo_attention,
				title = contextString(TicketR.string.ticket_action_remove_error_title),
				description = contextString(TicketR.string.ticket_action_remove_error_description),
				primaryButtonText = contextString(TicketR.string.ticket_action_exit),
			),
			primaryButtonOnClickProvider = {
				ticketActionPresenter.performAction(presenterModel.saleId, presenterModel.saleToken)
			},
			thirdButtonOnClickProvider = {
				dismiss()
			},
			onFinishClickProvider = {
				callbacks?.onActionFinished()
				dismiss()
			},
		)
		// The show methods use the delegate, so this bind has to come after the assignment above.
		delegate.bind(this)
	}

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
	 * The mapping matches the refund dialog, passed here by the named provider argument. A
	 * resolved ErrorContent supplies the title and subtitle, and otherwise null is passed.
	 */
	override fun showError(error: Any?) = runOnUiThread {
		delegate.showError(
			provider = ErrorContent.factory.fromThrowable(error)?.let { errorContent ->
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
