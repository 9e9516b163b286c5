/*
 * Shows a combo set as a bottom sheet of modifier groups, built from a presenter model passed in
 * the fragment arguments. The presenter pushes view models through showComboSet, addModifierGroup,
 * setCompleted and showTotalPrice, and each of these switches to the UI thread before touching
 * views. The sheet keeps one group open at a time: the first unfinished group on load, a group the
 * user taps or edits, or the next unfinished group one second after a group fills up. Each group's
 * add and remove requests go to the presenter's selectedEntry assembly session. Confirm commits
 * that session into the cart, and cancel discards it.
 */
package ru.zenriza.cinema.store.comboset.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import com.squareup.picasso.Picasso
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.zenriza.cinema.core.util.CurrencyFormatter
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.contextStringFormat
import ru.zenriza.cinema.core.util.getChildViews
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.payment.R
import ru.zenriza.cinema.payment.pipeline.di.HasPipelineComponent
import ru.zenriza.cinema.design.R as DesignR
import ru.zenriza.cinema.store.comboset.di.DaggerComboSetComponent
import ru.zenriza.cinema.store.common.assembly.CartItem
import ru.zenriza.cinema.store.common.assembly.ComboAssemblyStore.AssemblySession
import ru.zenriza.cinema.f.mvp.BaseBottomSheetDialog
import ru.zenriza.cinema.widget.MaterialButton
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class ComboSetFragment : BaseBottomSheetDialog(), ResourcesProvider, ComboSetView {

    @Inject
    lateinit var picasso: Picasso

    /**
     * Holds only the most recently started auto-advance timer; onPause, onEditClick and the group
     * tap handlers cancel it so a pending advance cannot override the user's choice.
     */
    private var subscription: Subscription? = null

    lateinit var presenterModel: ComboSetPresenterModel
    @InjectPresenter
    lateinit var presenter: ComboSetPresenter

    /**
     * Uses presenterModel, so onCreate must assign that field before anything creates the
     * presenter.
     */
    @ProvidePresenter
    fun providePresenter() = ComboSetPresenter(presenterModel)

    override fun onCreate(state: Bundle?) {
        // Read before super.onCreate so the model is ready for providePresenter; a missing
        // argument throws here.
        presenterModel = arguments!!.getParcelable<ComboSetPresenterModel>(ARG_PRESENTER_MODEL)!!
        check(presenterModel != null) {
            "You must provide $ARG_PRESENTER_MODEL to start fragment"
        }
        super.onCreate(state)

        // The host activity must implement HasPipelineComponent, or the cast throws; a null
        // activity passes a null component to the builder.
        val dependencies = (activity as HasPipelineComponent?)?.component

        val component = DaggerComboSetComponent.builder()
            .pipelineComponent(dependencies)
            .build()
        // The presenter must already be assigned by super.onCreate, or this lateinit access
        // throws.
        component.inject(presenter)
        component.inject(this)
    }

    override fun createContent(inflater: LayoutInflater, bottomSheetContainer: ViewGroup) {
        inflater.inflate(R.layout.comboset, bottomSheetContainer, true)
    }

    override val title: String get() =
        contextString(R.string.comboset_dialog_title)

    override val peekHeight: Int get() =
        3

    override fun onPause() {
        super.onPause()
        // Stops a pending auto-advance from changing views while the fragment is paused.
        subscription?.unsubscribe()
    }

    override fun showComboSet(content: ComboSetViewModel) {
        runOnUiThread {
            requireView().findViewById<TextView>(R.id.comboset_title).text = content.title

            // Every call rebuilds the list from scratch, so repeated calls do not duplicate
            // groups.
            requireView().findViewById<LinearLayout>(R.id.comboset_modifier_groups).removeAllViews()

            // indexOfFirst gives -1 when every group is complete, so no group opens; with states
            // [done, open, open] only index 1 opens.
            var firstOpenGroupIndex = content.modifierGroups
                    .indexOfFirst { group -> !group.isCompleted }
            content.modifierGroups.forEachIndexed { index, modifier ->
                val modifierView = createGroupView(index + 1, modifier)
                requireView().findViewById<LinearLayout>(R.id.comboset_modifier_groups)
                    .addView(modifierView, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                modifierView.expanded = (index == firstOpenGroupIndex)
            }

            updateGroupClickables()

            setTotalPrice(content.totalPrice)
            setConfirmEnabled(content.isCompleted)

            // These listeners are replaced on every showComboSet call, so each one acts on the
            // presenter's current selectedEntry.
            requireView().findViewById<MaterialButton>(R.id.comboset_confirm).setOnClickListener {
                // commit may yield null; only a non-null result adds a combo set cart item built
                // from its id and total price.
                presenter.selectedEntry?.commit()?.let {
                    presenter.comboSets.increment(CartItem.ComboSetAssemblyItem(it.id, it.totalPrice))
                }
                (parentFragment as? OnConfirmListener)?.onConfirm()
                dismiss()
            }
            requireView().findViewById<MaterialButton>(R.id.comboset_cancel).setOnClickListener {
                presenter.selectedEntry?.discard()
                dismiss()
            }
        }
    }

    override fun addModifierGroup(modifierGroup: ModifierGroupViewModel) {
        runOnUiThread {
            requireView().findViewById<LinearLayout>(R.id.comboset_modifier_groups).apply {
                // Groups are found by the tag set in createGroupView; an id with no matching view
                // does nothing.
                this.findViewWithTag<ModifierGroupView>(modifierGroup.id)?.run {
                    bind(modifierGroup)

                    // Fixed-size group: for example, min 1, max 1 and completed counts as full.
                    val isSingleValueComplete = modifierGroup.minLimit != null
                            && modifierGroup.minLimit == modifierGroup.maxLimit
                            && modifierGroup.isCompleted
                    // Ranged group is full when the selected counts reach maxLimit; for example,
                    // with min 0 and max 3, selections of 2 and 1 sum to 3.
                    val isManyValuesComplete = modifierGroup.maxLimit != null
                            && modifierGroup.minLimit != modifierGroup.maxLimit
                            && modifierGroup.alreadySelectedItems.sumOf { it.selectedCount } == modifierGroup.maxLimit

                    if (isSingleValueComplete || isManyValuesComplete) {
                        requireView().findViewById<LinearLayout>(R.id.comboset_modifier_groups).let {
                            // The next group is picked before the delay, from the views that are
                            // neither completed nor expanded, in layout order.
                            val nextNotCompleted = it.getChildViews().firstOrNull { view ->
                                view as ModifierGroupView;
                                !view.completed && !view.expanded
                            } as? ModifierGroupView

                            // After a short delay collapse this group and open the next unfinished one
                            subscription = Observable.timer(1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    this.expanded = false
                                    nextNotCompleted?.expanded = true
                                    // Runs on the main thread because of observeOn, and refreshes
                                    // the tap handlers after the expanded states change.
                                    updateGroupClickables()
                                }
                        }
                    } else
                        updateGroupClickables()
                }
            }
        }
    }

    override fun setCompleted(isCompleted: Boolean) {
        // Besides the enabled state, this also switches the confirm button's label.
        runOnUiThread { setConfirmEnabled(isCompleted) }
    }

    override fun showTotalPrice(totalPrice: Long) = runOnUiThread {
        setTotalPrice(totalPrice)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun createGroupView(position: Int, viewModel: ModifierGroupViewModel) =
        ModifierGroupView(context!!, picasso, position).apply {
            // addModifierGroup looks up this view by this tag.
            tag = viewModel.id

            bind(viewModel)

            onItemAddRequest = { modifier ->
                presenter.run {
                    selectedEntry?.let { assembly ->
                        when (val result = assembly.select(viewModel.id, modifier.id)) {
                            is AssemblySession.SelectionResult.Selected -> {
                                // The analytics event is sent only for additions, not for
                                // removals.
                                analytics.sendEvent("выбор варианта при сборке комбонабора")
                                updateModifierGroup(result)
                            }
                            else -> Unit
                        }
                    }
                }
            }

            onItemRemoveRequest = { modifier ->
                presenter.run {
                    selectedEntry?.let { assembly ->
                        when (val result = assembly.deselect(viewModel.id, modifier.id)) {
                            is AssemblySession.SelectionResult.Selected -> updateModifierGroup(result)
                            else -> Unit
                        }
                    }
                }
            }
            // Lets the user reopen any group, including a completed one, and collapses all the
            // others.
            onEditClick = {
                subscription?.unsubscribe()

                this.expanded = true

                requireView().findViewById<LinearLayout>(R.id.comboset_modifier_groups)
                    .getChildViews().forEach {
                        if (it != this && it is ModifierGroupView)
                            it.expanded = false
                    }
                updateGroupClickables()
            }
        }

    /**
     * Expanded and completed groups get no tap handler. Each collapsed, unfinished group opens
     * itself on tap and collapses the rest, then this method runs again so the handlers match the
     * new states.
     */
    private fun updateGroupClickables() {
        requireView().findViewById<LinearLayout>(R.id.comboset_modifier_groups)
            .getChildViews().forEach { view ->
                view as ModifierGroupView
                if (view.expanded || view.completed)
                    view.setOnClickListener(null)
                else
                    view.setOnClickListener {
                        // Cancels any pending auto-advance so it cannot collapse the group the
                        // user just opened.
                        subscription?.unsubscribe()
                        view.expanded = true

                        requireView().findViewById<LinearLayout>(R.id.comboset_modifier_groups)
                            .getChildViews().forEach {
                                if (it != view && it is ModifierGroupView)
                                    it.expanded = false
                            }
                        updateGroupClickables()
                    }
            }
    }

    private fun setTotalPrice(totalPrice: Long) {
        // The raw Long goes to CurrencyFormatter.formatPrice and is then placed into the shared
        // single-price format string.
        requireView().findViewById<TextView>(R.id.comboset_total_price).text =
            contextStringFormat(
                DesignR.string.price_format_single,
                CurrencyFormatter.formatPrice(totalPrice)
            )
    }

    private fun setConfirmEnabled(isEnabled: Boolean) {
        requireView().findViewById<MaterialButton>(R.id.comboset_confirm).run {
            this.isEnabled = isEnabled
            // The label follows the enabled state, so a disabled button shows the incomplete-combo
            // text.
            text = contextString(
                if (isEnabled) {
                    R.string.comboset_confirm_completed
                } else {
                    R.string.comboset_confirm_incompleted
                }
            )
        }
    }

    companion object {
        private const val ARG_PRESENTER_MODEL = "presenterModel"
    }

    /**
     * A parent fragment implementing this interface is notified after confirm commits the session
     * and before the sheet closes.
     */
    interface OnConfirmListener {
        fun onConfirm()
    }
}
