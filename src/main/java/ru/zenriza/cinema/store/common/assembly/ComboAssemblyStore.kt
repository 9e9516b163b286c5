/*
 * Keeps the committed combo-set assemblies of each combo set and hands out sessions for building
 * new ones. A session exists only for a combo found in goodsStore.combos. The caller selects and
 * deselects modifiers, reads snapshot for the running price and completion, and then calls commit,
 * which appends the snapshot to this store under the set's id. discard does nothing to the store.
 * Committed assemblies are later read by set id or removed by assembly id.
 */
package ru.zenriza.cinema.store.common.assembly

import ru.zenriza.cinema.scheme.model.entity.ComboSet
import ru.zenriza.cinema.scheme.model.entity.ComboSetModifier
import ru.zenriza.cinema.scheme.model.entity.ComboSetModifierGroup
import kotlin.random.Random

class ComboAssemblyStore(val goodsStore: CartState) {

	/**
	 * Combo set id to its committed assemblies in commit order; a set gets an entry on its first
	 * commit.
	 */
	private val assembliesByComboSet = mutableMapOf<String, List<ComboSetAssembly>>()

	class AssemblyCommitHandler(
		private val store: ComboAssemblyStore,
		private val comboSet: ComboSet
	): (ComboSetAssembly) -> Unit {

		override fun invoke(assembly: ComboSetAssembly) {
			store.addAssembly(comboSet, assembly)
		}

	}

	object NoOpDiscardHandler: () -> Unit {

		override fun invoke() {
			return
		}

	}

	interface AssemblySession {

		sealed class SelectionResult {

			data class Selected(
				val group: ComboSetModifierGroup,
				val selectedModifiers: List<ComboSetModifier>,
				val totalPrice: Price,
				val isGroupCompleted: Boolean,
				val isComboSetCompleted: Boolean
			): SelectionResult()

			data class GroupLimitsViolated(val group: ComboSetModifierGroup): SelectionResult()

			data class LimitedModifierUsageExceeded(
				val modifier: ComboSetModifier
			): SelectionResult()

			object ModifierNotFound: SelectionResult()

			object GroupNotFound: SelectionResult()

		}

		fun select(groupId: String, modifierId: String): SelectionResult

		fun deselect(groupId: String, modifierId: String): SelectionResult

		fun snapshot(): ComboSetAssembly

		fun commit(): ComboSetAssembly

		fun discard()

	}

	class DefaultAssemblySession(
		private val comboSet: ComboSet,
		private val onCommit: (ComboSetAssembly) -> Unit,
		private val onDiscard: () -> Unit
	): AssemblySession {

		private val groupAssemblies = comboSet
			.groups
			.associateWith {
				// A group offering exactly one modifier with a nonzero minimum starts with
				// minLimit copies of it, so it is already completed; minLimit 2 gives that
				// modifier twice.
				val selectedModifiers = if (it.modifiers.size == 1 && it.minLimit != 0) {
					(1..it.minLimit).map {_ ->
						return@map it.modifiers[0]
					}
				} else {
					emptyList()
				}

				GroupAssembly(
					selectedModifiers,
					it.minLimit == 0 || selectedModifiers.size >= it.minLimit
				)
			}
			.let { HashMap(it) }

		/**
		 * Only modifiers with a maxPerItem limit are tracked, each starting at 0, keyed by the
		 * modifier itself rather than by group.
		 */
		private val modifierUsageCounts = comboSet
			.groups
			.flatMap { it.modifiers }
			.filter { it.maxPerItem != null }
			.associateWith { 0 }
			.toMutableMap()

		/**
		 * Set id plus a number from 1000 to 9998 from a time-seeded generator, e.g. "c1/4821";
		 * removeAssembly matches on this id.
		 */
		private val assemblyId = "${comboSet.id}/${Random(System.currentTimeMillis()).nextInt(1000, 9999)}"

		/**
		 * Both limits are checked before anything is stored, so a refused select leaves the
		 * session as it was.
		 */
		override fun select(groupId: String, modifierId: String): AssemblySession.SelectionResult {
			val group = comboSet.groups.find { it.id == groupId } ?:
			return AssemblySession.SelectionResult.GroupNotFound

			val modifier = group.modifiers.find { it.id == modifierId } ?:
			return AssemblySession.SelectionResult.ModifierNotFound

			val assembly = groupAssemblies[group]!!

			val newAssembly = assembly.selectedModifiers + modifier

			// A maxLimit of 0 means no upper bound; with maxLimit 3 and three chosen, a fourth is
			// refused.
			if (group.maxLimit != 0 && newAssembly.size > group.maxLimit) {
				return AssemblySession.SelectionResult.GroupLimitsViolated(group)
			}

			val newModifierUsage = modifierUsageCounts
				.getOrElse(modifier) { 0 } + 1

			// Modifiers without maxPerItem compare against Int.MAX_VALUE and pass; with maxPerItem
			// 2 and a count of 2, the next select reaches 3 and is refused.
			if (newModifierUsage > (modifier.maxPerItem ?: Int.MAX_VALUE)) {
				return AssemblySession.SelectionResult.LimitedModifierUsageExceeded(modifier)
			}

			val isGroupDone = group.minLimit == 0 || newAssembly.size >= group.minLimit

			groupAssemblies[group] = GroupAssembly(
				newAssembly,
				isGroupDone
			)

			// Untracked modifiers have no key, so only tracked counts change.
			modifierUsageCounts.computeIfPresent(modifier) { _, i -> i + 1 }

			return with(snapshot()) {
				AssemblySession.SelectionResult.Selected(
					group,
					newAssembly,
					totalPrice,
					isGroupDone,
					isCompleted
				)
			}
		}

		/**
		 * Unlike select, no limits are checked: once group and modifier are found the result is
		 * always Selected.
		 */
		override fun deselect(groupId: String, modifierId: String): AssemblySession.SelectionResult {
			val group = comboSet.groups.find { it.id == groupId } ?: return AssemblySession.SelectionResult.GroupNotFound

			val modifier = group.modifiers.find { it.id == modifierId } ?: return AssemblySession.SelectionResult.ModifierNotFound

			val assembly = groupAssemblies[group]!!

			// List minus drops only the first equal entry, so one of several copies goes; an
			// unselected modifier leaves the list unchanged.
			val newAssembly = assembly.selectedModifiers - modifier

			val isGroupDone = group.minLimit == 0 || newAssembly.size >= group.minLimit

			groupAssemblies[group] = GroupAssembly(
				newAssembly,
				isGroupDone
			)

			// The count drops by one even when nothing was removed, but never below 0.
			modifierUsageCounts.computeIfPresent(modifier) { _, i -> maxOf(0, i - 1) }

			return with(snapshot()) {
				AssemblySession.SelectionResult.Selected(
					group,
					newAssembly,
					totalPrice,
					isGroupDone,
					isCompleted
				)
			}
		}

		override fun snapshot(): ComboSetAssembly = ComboSetAssembly(
			assemblyId,
			comboSet,
			groupAssemblies
		)

		override fun commit(): ComboSetAssembly {
			val assembly = snapshot()

			onCommit.invoke(assembly)

			return assembly
		}

		override fun discard() {
			onDiscard.invoke()
		}
	}

	data class GroupAssembly(
		val selectedModifiers: List<ComboSetModifier>,
		val isCompleted: Boolean
	)

	data class ComboSetAssembly(
		val id: String,
		private val origin: ComboSet,
		val content: Map<ComboSetModifierGroup, GroupAssembly>
	) {

		/**
		 * Computed once at construction: the base price, or 0 if absent, plus each selected
		 * modifier's price, with a missing price counting as 0. Base 500 with modifiers 100, 100
		 * and 50 gives 750.
		 */
		val totalPrice = (origin.price ?: 0) + content
			.flatMap { it.value.selectedModifiers }
			.sumOf { it.price?.toInt() ?: 0 }

		/**
		 * True when every group is completed, and also when the set has no groups.
		 */
		val isCompleted = content.values.all { it.isCompleted }

	}

	companion object {

		private fun <K, V> Map<K, List<V>>.getOrEmpty(key: K): List<V> = get(key) ?: emptyList()

		/**
		 * getAssemblies gives an empty list on a first commit; the stored list is replaced by a
		 * new one with the assembly appended.
		 */
		private fun ComboAssemblyStore.addAssembly(
			comboSet: ComboSet,
			assembly: ComboSetAssembly
		) {
			val existing = getAssemblies(comboSet.id)

			assembliesByComboSet.set(comboSet.id, existing + assembly)
		}

	}

	/** A new session for the combo set of [comboSetId]; its commit adds the assembly here. Null for an unknown set. */
	fun getOrCreateEntry(comboSetId: String): AssemblySession? = goodsStore.combos
			.find { it.id == comboSetId }
			?.let { DefaultAssemblySession(it, AssemblyCommitHandler(this, it), NoOpDiscardHandler) }

	fun getAssemblies(comboSetId: String): List<ComboSetAssembly> = assembliesByComboSet
			.getOrEmpty(comboSetId)

	/**
	 * Drops assemblies with that id; an unknown set id is ignored, and a set can be left with an
	 * empty list.
	 */
	fun removeAssembly(comboSetId: String, assemblyId: String) {
		assembliesByComboSet.computeIfPresent(comboSetId) { _, v ->
			v.filter { it.id != assemblyId }
		}
	}

}
