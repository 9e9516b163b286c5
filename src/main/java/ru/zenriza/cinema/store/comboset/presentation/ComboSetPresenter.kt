/*
 * Shows one combo set being assembled and relays later selection changes to the view. On first
 * attach it finds the combo whose id came in the presenter model among the cart state's combos and
 * gets or creates its assembly session. It then renders the whole set from one snapshot of that
 * session. After that, updateModifierGroup turns a Selected result into one group update, a new
 * total and the completion flag. Both paths build groups through toModifierGroupViewModel.
 */
package ru.zenriza.cinema.store.comboset.presentation

import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.util.normalizeUri
import ru.zenriza.cinema.scheme.model.entity.ComboSetModifierGroup
import ru.zenriza.cinema.store.common.assembly.CartState
import ru.zenriza.cinema.store.common.assembly.ComboAssemblyStore
import ru.zenriza.cinema.store.common.assembly.ItemCounter

@InjectViewState
class ComboSetPresenter(
    private val presenterModel: ComboSetPresenterModel,
) : MvpPresenter<ComboSetView>() {

    companion object {

        /**
         * Builds a group view model from the ids selected in that group; an id listed twice counts
         * as two selections of that modifier.
         */
        private fun toModifierGroupViewModel(
            modifierGroup: ComboSetModifierGroup,
            selectedModifierIds: List<String>,
            isCompleted: Boolean,
        ): ModifierGroupViewModel {
            val modifiers = modifierGroup.modifiers.map { modifier ->
                ModifierViewModel(
                    id = modifier.id,
                    title = modifier.title,
                    imageUrl = modifier.image?.let { it.normalizeUri() },
                    priceIncrease = modifier.price ?: 0L,
                    selectedCount = selectedModifierIds.count { it == modifier.id },
                    multiSelect = modifierGroup.minLimit > 1 || modifierGroup.maxLimit > 1,
                )
            }
            return ModifierGroupViewModel(
                id = modifierGroup.id,
                title = modifierGroup.title,
                minLimit = modifierGroup.minLimit.takeIf { it != 0 },
                maxLimit = modifierGroup.maxLimit.takeIf { it != 0 },
                modifierItems = modifiers,
                alreadySelectedItems = modifiers
                    .filter { modifier -> modifier.id in selectedModifierIds },
                isCompleted = isCompleted,
            )
        }
    }

    @Inject
    lateinit var analytics: ScreenEventTracker

    @Inject
    lateinit var goodsStore: CartState

    @Inject
    lateinit var comboSets: ItemCounter

    @Inject
    internal lateinit var comboSetManager: ComboAssemblyStore

    /**
     * Set in onFirstViewAttach and stays null when no combo in goodsStore.combos has the requested
     * id.
     */
    internal var selectedEntry: ComboAssemblyStore.AssemblySession? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // If no combo matches, nothing is shown, but the analytics event below is still sent.
        val comboSet = goodsStore.combos.firstOrNull { it.id == presenterModel.selectedComboSetId }
        if (comboSet != null) {

            selectedEntry = comboSetManager.getOrCreateEntry(comboSet.id)
            val entry = selectedEntry
            if (entry != null) {

                // Taking one snapshot makes the total, group contents and completion flag all come
                // from the same session state.
                val step = entry.snapshot()
                viewState.showComboSet(
                    comboSet = ComboSetViewModel(
                        id = comboSet.id,
                        title = comboSet.title,
                        totalPrice = step.totalPrice,
                        modifierGroups = comboSet.groups.map { group ->
                            val stepGroup = step.content[group]
                            toModifierGroupViewModel(
                                modifierGroup = group,
                                selectedModifierIds = stepGroup?.selectedModifiers?.map { modifier -> modifier.id }
                                    ?: emptyList(),
                                isCompleted = stepGroup?.isCompleted ?: false,
                            )
                        },
                        isCompleted = step.isCompleted,
                    )
                )
            }
        }

        analytics.sendEvent("сборка комбонабора")
    }

    /**
     * Unlike onFirstViewAttach, this does not rebuild the whole combo set; it sends one group, the
     * new total and the set's completion.
     */
    internal fun updateModifierGroup(selected: ComboAssemblyStore.AssemblySession.SelectionResult.Selected) {
        viewState.addModifierGroup(
            group = toModifierGroupViewModel(
                modifierGroup = selected.group,
                selectedModifierIds = selected.selectedModifiers.map { modifier -> modifier.id },
                isCompleted = selected.isGroupCompleted,
            )
        )
        viewState.showTotalPrice(totalPrice = selected.totalPrice)
        viewState.setCompleted(isCompleted = selected.isComboSetCompleted)
    }
}
