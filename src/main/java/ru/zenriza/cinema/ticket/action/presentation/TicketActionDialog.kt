/*
 * Base dialog for a ticket action: onCreate reads a parcelled TicketActionPresenterModel from its
 * arguments, builds TicketActionComponent around it and injects the presenter and the dialog.
 * Subclasses pick the presenter in createPresenter, and results go to a host implementing
 * Callbacks.
 */
package ru.zenriza.cinema.ticket.action.presentation

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.zenriza.cinema.overlay.OverlayDialogFragment
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.ticket.action.di.DaggerTicketActionComponent
import ru.zenriza.cinema.ticket.action.di.TicketActionModule

abstract class TicketActionDialog : OverlayDialogFragment(), TicketActionView {

    interface Callbacks {
        fun onActionFinished()
    }

    companion object {
        /**
         * Replaces any existing arguments with a fresh Bundle holding the model under the key that
         * onCreate reads.
         */
        fun attachArguments(
            fragment: DialogFragment,
            presenterModel: TicketActionPresenterModel
        ): DialogFragment {
            return fragment.apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PRESENTER_MODEL, presenterModel)
                }
            }
        }

        private const val ARG_PRESENTER_MODEL = "presenterModel"
    }

    @Inject lateinit var router: AppRouter
    lateinit var presenterModel: TicketActionPresenterModel

    @InjectPresenter
    lateinit var ticketActionPresenter: BaseTicketActionPresenter

    /**
     * Resolved once, on first use; the parent fragment wins over the activity, and null results if
     * that host lacks Callbacks.
     */
    protected val callbacks by lazy {
        (parentFragment ?: activity) as? Callbacks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Throws if the dialog was created without attachArguments.
        presenterModel = arguments!!.getParcelable(ARG_PRESENTER_MODEL)!!
        super.onCreate(savedInstanceState)
        ((activity!!.application) as HasScreenComponent).settings.let { settings ->
            DaggerTicketActionComponent.builder()
                .ticketActionModule(
                    TicketActionModule(
                        presenterModel = presenterModel
                    )
                )
                .coreComponent(settings)
                .build()
                .apply {
                    injectPresenter(ticketActionPresenter)
                    injectDialog(this@TicketActionDialog)
                }
        }
    }

    override fun onStart() {
        super.onStart()
        // Replaces the injected router with the activity's own on every start. Throws if the
        // activity is null or not Routable.
        router = (activity as Routable?)!!.router
    }

    @ProvidePresenter
    abstract fun createPresenter(): BaseTicketActionPresenter
}
