/*
 * Starts PipelineActivity for the confirm-order screen from the given fragment and expects a
 * result under request code 1000.
 */
package ru.zenriza.cinema

import androidx.fragment.app.Fragment
import ru.zenriza.cinema.code.presentation.EnumParcelable
import ru.zenriza.cinema.code.presentation.MarkerParcelable
import ru.zenriza.cinema.code.presentation.PipelineActivity
import ru.zenriza.cinema.confirm.FragmentInjector
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen

internal class ConfirmOrderNavigator: FragmentInjector {

    override fun inject(fragment: Fragment) {
        // context!! throws a NullPointerException when the fragment is not attached to a context.
        fragment.startActivityForResult(
                PipelineActivity.createIntent(
                        fragment.context!!,
                        EnumParcelable(Screen.CONFIRM_ORDER),
                        MarkerParcelable(),
                        false
                ),
                1000)
    }
}
