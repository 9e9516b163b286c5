package ru.zenriza.cinema.core.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.zenriza.cinema.core.navigation.commands.ForwardWithTransition

/**
 * Applies router commands to fragmentManager, putting fragments into containerId.
 */
abstract class FragmentNavigator(private val fragmentManager: FragmentManager, private val containerId: Int) : ru.a.a.d {

    /**
     * Any command type not matched below throws IllegalStateException.
     */
    override final fun a(command: ru.a.a.a.c_2) {
        when (command) {
            is ru.a.a.a.d -> {
                val fragment = command.b() as Fragment
                fragmentManager.beginTransaction().b(containerId, fragment).a(command.a())
                    .c()
            }
            is ForwardWithTransition -> {
                // sharedElements must be non-null; each view is bound under its map key as
                // transition name.
                val shared = command.sharedElements!!
                var transition = fragmentManager.beginTransaction()
                shared.forEach {
                    transition = transition.addSharedElement(it.value, it.key)
                }
                transition
                    .b(containerId, command.transitionData as Fragment)
                    .a(command.screenKey)
                    .d()
            }
            is ru.a.a.a.a_2 -> {
                val fragment = fragmentManager.findFragmentById(containerId)
                // The fragment in the container may consume back first; only if it doesn't does
                // the stack pop or the screen exit.
                val backPressHandled = fragment is BackPressHandler && fragment.handlesBackPress()
                if (!backPressHandled) {
                    // With nothing on the back stack there is nothing to pop, so exit() is called.
                    if (fragmentManager.backStackEntryCount > 0) {
                        fragmentManager.popBackStack()
                    } else exit()
                }
            }
            is ru.a.a.a.e -> {
                // Pops the current entry first so the new fragment takes its place instead of
                // stacking on top.
                if (fragmentManager.backStackEntryCount > 0) {
                    fragmentManager.popBackStack()
                    fragmentManager.beginTransaction().b(containerId, command.b() as Fragment)
                        .a(command.a()).c()
                } else {
                    // With an empty stack there is nothing to pop, and the command key is not
                    // passed on.
                    fragmentManager.beginTransaction().b(containerId, command.b() as Fragment)
                        .c()
                }
            }
            is ru.a.a.a.b_2 -> {
                fun popToRoot() {
                    if (fragmentManager.backStackEntryCount > 0) {
                        // Uses the first back-stack entry, the bottom of the stack.
                        fragmentManager.c(fragmentManager.getBackStackEntryAt(0).a())
                    }
                }
                val tagName = command.a()
                if (tagName == null) {
                    popToRoot()
                } else {
                    // Searches back-stack entries by name; an unknown tag falls back to popToRoot.
                    val index = (0 until fragmentManager.backStackEntryCount).firstOrNull { tagName == fragmentManager.getBackStackEntryAt(it).name }
                    if (index != null) {
                        fragmentManager.b(tagName)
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
