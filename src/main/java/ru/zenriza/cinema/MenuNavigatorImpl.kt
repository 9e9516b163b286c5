/*
 * Handles navigation for the menu module. It shows a profile settings dialog built from user info,
 * starts the menu pipeline activity for a result, and pushes the news and promo lists through
 * AppRouter with Screen.MENU as the source screen.
 */
package ru.zenriza.cinema

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import ru.zenriza.cinema.code.presentation.EnumParcelable
import ru.zenriza.cinema.code.presentation.MarkerParcelable
import ru.zenriza.cinema.code.presentation.PipelineActivity
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.util.safeShow
import ru.zenriza.cinema.menu.MenuNavigator
import ru.zenriza.cinema.profile.setting.presentation.ProfileSettingsFragment
import ru.zenriza.cinema.profile.setting.presentation.ProfileSettingsPresenterModel
import ru.zenriza.cinema.repertory.presentation.news.AllNewsFragment
import ru.zenriza.cinema.repertory.presentation.news.PresenterModel
import ru.zenriza.cinema.repertory.presentation.promo.AllPromoFragment
import ru.zenriza.cinema.repertory.presentation.promo.AllPromoPresenterModel
import ru.zenriza.cinema.shared.viewmodel.UserInfo

internal class MenuNavigatorImpl: MenuNavigator {

    /**
     * Copies the name, birthday, email and phone into the presenter model and stores it in the
     * arguments under "presenterModel". The dialog is then shown in the calling fragment's
     * childFragmentManager with the tag "profile_settings".
     */
    override fun showFragmentWithParams(fragment: Fragment, userInfo: UserInfo) {
        fragment.run {
            ProfileSettingsPresenterModel(userInfo.name, userInfo.birthday, userInfo.email, userInfo.phone).let {
                Bundle().apply {
                    putParcelable("presenterModel", it)
                }.run {
                    (ProfileSettingsFragment().apply {
                        // this@run names the Bundle from the inner run, because inside apply a
                        // plain this would be the new ProfileSettingsFragment.
                        arguments = this@run
                    } as DialogFragment).safeShow(childFragmentManager, "profile_settings")
                }
            }
        }
    }

    /**
     * Request code 1000 is also used by ConfirmOrderNavigator, so the code alone cannot tell these
     * two pipeline screens apart. context!! throws if the fragment is detached.
     */
    override fun showFragment(fragment: Fragment) =
            fragment.startActivityForResult(
                    PipelineActivity.createIntent(
                            fragment.context!!,
                            EnumParcelable(Screen.MENU),
                            MarkerParcelable(),
                            false
                    ),
                    1000)

    /**
     * Pushes the "all_news" destination for the given city id and cinema id, with Screen.MENU as
     * the source.
     */
    override fun showSeance(router: AppRouter, cityId: Long, cinemaId: Long) =
            router.navigateTo("all_news",
                    AllNewsFragment.newInstance(PresenterModel(cityId, Screen.MENU, cinemaId)))

    /**
     * Takes the same arguments as showSeance but pushes the promo list under "all_promo".
     */
    override fun showSeanceDetails(router: AppRouter, cityId: Long, cinemaId: Long) =
            router.navigateTo("all_promo",
                    AllPromoFragment.newInstance(AllPromoPresenterModel(cityId, Screen.MENU, cinemaId)))
}
