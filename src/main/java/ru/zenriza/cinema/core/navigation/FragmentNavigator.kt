/*
 * Turns navigation commands into fragment transactions on one container view. An add command
 * replaces the container's fragment and pushes a back-stack entry named by the command key. A
 * transition forward does the same with shared elements and allows state loss. A reset first
 * offers the current fragment the back press, then pops the stack or calls exit. An update swaps
 * the top entry, and a tag command pops back to a named entry or to the root. Subclasses supply
 * exit, which runs when a reset finds the back stack empty.
 */
package ru.zenriza.cinema.core.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.zenriza.cinema.core.navigation.commands.ForwardWithTransition

abstract class FragmentNavigator(private val fragmentManager: FragmentManager, private val containerId: Int) : ru.telbelix.core.CommandSink {

    override final fun execute(command: ru.telbelix.core.command.Command) {
        when (command) {
            is ru.telbelix.core.command.AddCommand -> {
                val fragment = command.value as Fragment
                fragmentManager.beginTransaction().replace(containerId, fragment).addToBackStack(command.key)
                    .commit()
            }
            is ForwardWithTransition -> {
                // sharedElements must be non-null for this command, or the `!!` throws.
                val shared = command.sharedElements!!
                var transition = fragmentManager.beginTransaction()
                shared.forEach {
                    // Each map entry pairs a transition name (the key) with its view (the value),
                    // in the order addSharedElement expects.
                    transition = transition.addSharedElement(it.value, it.key)
                }
                transition
                    .replace(containerId, command.transitionData as Fragment)
                    .addToBackStack(command.screenKey)
                    .commitAllowingStateLoss()
            }
            is ru.telbelix.core.command.ResetCommand -> {
                val fragment = fragmentManager.findFragmentById(containerId)
                // A fragment that returns true consumes the press, and nothing is popped.
                val backPressHandled = fragment is BackPressHandler && fragment.handlesBackPress()
                if (!backPressHandled) {
                    if (fragmentManager.backStackEntryCount > 0) {
                        fragmentManager.popBackStack()
                    } else exit()
                }
            }
            is ru.telbelix.core.command.UpdateCommand -> {
                // With entries on the stack, the top one is popped and the new fragment is pushed
                // under the command key, so depth stays the same. At the root, it just replaces
                // the fragment without adding an entry.
                if (fragmentManager.backStackEntryCount > 0) {
                    fragmentManager.popBackStack()
                    fragmentManager.beginTransaction().replace(containerId, command.value as Fragment)
                        .addToBackStack(command.key).commit()
                } else {
                    fragmentManager.beginTransaction().replace(containerId, command.value as Fragment)
                        .commit()
                }
            }
            is ru.telbelix.core.command.TagCommand -> {
                fun popToRoot() {
                    if (fragmentManager.backStackEntryCount > 0) {
                        // Popping the first entry inclusively empties the stack, bringing back the
                        // fragment shown before any entry was added.
                        fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    }
                }
                val tagName = command.tag
                if (tagName == null) {
                    popToRoot()
                } else {
                    // The search only checks whether the name exists; an unknown tag falls back to
                    // popping to the root.
                    val index = (0 until fragmentManager.backStackEntryCount).firstOrNull { tagName == fragmentManager.getBackStackEntryAt(it).name }
                    if (index != null) {
                        // Flag 0 pops down to the newest entry with this name but keeps that entry
                        // showing.
                        fragmentManager.popBackStackImmediate(tagName, 0)
                    } else {
                        popToRoot()
                    }
                }
            }
            else -> throw IllegalStateException("Unimplemented")
        }
    }

    protected abstract fun exit()
}
