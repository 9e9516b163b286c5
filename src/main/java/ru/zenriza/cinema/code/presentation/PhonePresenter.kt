/*
 * Reports one analytics screen transition the first time a view attaches, from the auth screen to
 * the screen carried in presenterModel.
 */
package ru.zenriza.cinema.code.presentation

import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen

@InjectViewState
class PhonePresenter(
    private val presenterModel: EnumParcelable?
) : MvpPresenter<PhoneView>() {

    @Inject
    internal lateinit var analytics: ScreenEventTracker

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Nothing is tracked when the model or its value is null; of the screens, only MENU,
        // CONFIRM_ORDER and SPLASH are reported.
        val screen = presenterModel?.value ?: return
        when (screen) {
            Screen.MENU -> analytics.trackScreenTransition(Screen.AUTH, Screen.MENU)
            Screen.CONFIRM_ORDER -> analytics.trackScreenTransition(Screen.AUTH, Screen.CONFIRM_ORDER)
            Screen.SPLASH -> analytics.trackScreenTransition(Screen.AUTH, Screen.SPLASH)
            else -> Unit
        }
    }
}
