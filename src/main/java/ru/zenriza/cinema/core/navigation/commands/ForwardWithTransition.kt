/*
 * A command carrying a screen key, fragment data and shared-element views, handled by
 * FragmentNavigator.
 */
package ru.zenriza.cinema.core.navigation.commands

import android.view.View
import ru.telbelix.core.command.Command

data class ForwardWithTransition(var screenKey: String?, var transitionData: Any?, var sharedElements: Map<String, View>?) : Command
