/*
 * Menu screen fragment for a Moxy MVP presenter. onCreate reads two parcelables from the
 * arguments, builds a Dagger component and injects both the presenter and the fragment; onStart
 * takes the router from the host activity. The presenter then drives the view: showLoading and
 * showContent switch a shared StateView, and showContent turns a MenuContent into a list of
 * MenuItem4 rows, whose click actions call the router, the MenuNavigator, dialogs or the
 * presenter. Error callbacks send the two login-related error codes to a login action, and card,
 * setting, logout and activity-result callbacks all end in presenter.loadContent.
 */
package ru.zenriza.cinema.menu.main.presentation

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.inject.Inject
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.zenriza.cinema.core.CinemaApplication
import ru.zenriza.cinema.core.R as CoreResources
import ru.zenriza.cinema.core.model.CoreConfiguration
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.navigation.CardsSettingsListener
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.recycler.ItemSpacingDecoration
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.core.util.isNullOrEmpty as isEmptyOrNull
import ru.zenriza.cinema.core.util.makeGone
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.core.util.safeShow
import ru.zenriza.cinema.core.util.showToastRes
import ru.zenriza.cinema.error.codes.Error101
import ru.zenriza.cinema.error.codes.Error103
import ru.zenriza.cinema.error.resources.AppResources
import ru.zenriza.cinema.error.view.ErrorView2
import ru.zenriza.cinema.error.view.ErrorContent
import ru.zenriza.cinema.error.view.ErrorView
import ru.zenriza.cinema.extensions.removeAllItemDecorations
import ru.zenriza.cinema.menu.MenuNavigator
import ru.zenriza.cinema.menu.R as MenuResources
import ru.zenriza.cinema.menu.card.about.CardAboutFragment
import ru.zenriza.cinema.menu.card.about.CardAboutViewModel
import ru.zenriza.cinema.menu.card.cinema.select.CardCinemaSelectFragment
import ru.zenriza.cinema.menu.card.cinema.select.CardCinemaSelectModel
import ru.zenriza.cinema.menu.main.di.DaggerMenuComponent
import ru.zenriza.cinema.menu.page.PageFragment
import ru.zenriza.cinema.menu.page.PagePresenterModel
import ru.zenriza.cinema.menu.page.PageScreenViewModel
import ru.zenriza.cinema.R as AppR
import ru.zenriza.cinema.widget.state.StateView

@Keep
open class MenuFragment :
    MvpAppCompatFragment(),
    ResourcesProvider,
    CardsSettingsListener,
    ErrorView<MenuContent>,
    ErrorView2,
    MenuView {

    /**
     * Argument keys must match the keys the fragment's arguments were written under; the two
     * screen tags name the dialogs shown in childFragmentManager.
     */
    companion object {
        private const val VIEW_MODEL_KEY = "viewModel"
        private const val PRESENTER_MODEL_KEY = "presenterModel"
        private const val CARD_ABOUT_SCREEN = "card_about_screen"
        private const val CARD_ADD_NEW_SCREEN = "card_add_new_screen"
    }

    /**
     * Set from the arguments in onCreate; it carries the city whose id is used for seance
     * navigation and for the card cinema selection dialog.
     */
    lateinit var presenterModel: CityParcelable

    @InjectPresenter
    lateinit var presenter: MenuPresenter

    lateinit var viewModel: LogoutParcelable

    /**
     * Assigned again on every onStart, so row actions that call the router work only once the
     * fragment has started.
     */
    lateinit var router: AppRouter

    /**
     * Injected in onCreate; showContent reads the remote "hasMiniProfile" flag through its gson
     * and remoteConfig.
     */
    @Inject
    lateinit var configuration: CoreConfiguration

    /**
     * The arguments must hold both parcelables, or the non-null assertions throw. They are read
     * before super.onCreate because Moxy creates presenters there and providePresenter needs
     * presenterModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel = arguments!!.getParcelable(VIEW_MODEL_KEY)!!
        presenterModel = arguments!!.getParcelable(PRESENTER_MODEL_KEY)!!
        super.onCreate(savedInstanceState)

        // The host application must implement HasScreenComponent. The presenter is injected only
        // after super.onCreate, once Moxy has created it.
        val component = DaggerMenuComponent.builder()
            .setDependencies((activity!!.application as HasScreenComponent).settings)
            .build()
        component.inject(presenter)
        component.inject(this)
    }

    override fun onStart() {
        super.onStart()
        // The host activity must implement Routable.
        router = (activity as Routable?)!!.router
    }

    @ProvidePresenter
    fun providePresenter(): MenuPresenter {
        return MenuPresenter(
            presenterModel = this.presenterModel
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(MenuResources.layout.menu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(MenuResources.id.profile_screen_title)
            .setText(MenuResources.string.menu_screen)
    }

    /**
     * Hides any previous content before showing the loading state of the same StateView that
     * stateView() returns.
     */
    override fun showLoading() = runOnUiThread {
        requireView().findViewById<StateView>(MenuResources.id.state_container).apply {
            content?.makeGone()
            showLoading<View>()
        }
    }

    /**
     * Rebuilds every row on each call: an optional profile block, news and promo rows, then the
     * page tree. It then installs a new adapter and spacing decoration.
     */
    override fun showContent(content: MenuContent) = runOnUiThread {
        requireView().findViewById<StateView>(MenuResources.id.state_container).showContent<View>()
        val items = mutableListOf<MenuItem4>().apply {
            // The remote config string is parsed as JSON into a Boolean; when false, the whole
            // profile or login block is left out.
            val showMiniProfile: Boolean = configuration.gson.fromJson(
                configuration.remoteConfig.getString("hasMiniProfile"),
                Boolean::class.java
            )
            if (showMiniProfile) {
                add(SpacingItem(MenuResources.string.menu_content_my_profile))
                val profile = content.profile
                // With no profile, a login banner is added instead, and its subtitle depends on
                // hasFullProfile.
                if (profile != null) {
                    val profileUserInfo = profile.userInfo
                    requireView().findViewById<TextView>(MenuResources.id.profile_screen_title)
                        .setText(
                            if (!profileUserInfo.name.isNullOrEmpty()) {
                                profileUserInfo.name
                            } else {
                                profileUserInfo.phone
                            }
                        )

                    // When the card list fails the emptiness check, a single EmptyCardItem stands
                    // in, so the cards section always has at least one row.
                    val cardItems = profile.cards.takeIf { !it.isEmptyOrNull() }
                        ?.map { CinemaCardItem(it) }
                        ?: listOf(EmptyCardItem)

                    // The cards section and the add-card action below are both shown only for a
                    // full profile. Both open the same cinema selection dialog.
                    if (content.hasFullProfile) {
                        add(
                            CardsSection(
                                cards = cardItems,
                                onCardAboutClick = { cinemas, prompts ->
                                    CardAboutFragment.createDialog(
                                        viewModel = CardAboutViewModel(cinemas, prompts)
                                    ).safeShow(
                                        fragmentManager = childFragmentManager,
                                        tag = CARD_ABOUT_SCREEN
                                    )
                                },
                                onAddCard = ::openCardCinemaSelectDialog
                            )
                        )
                    }

                    // Row order with a full profile: spacing header, cards section, user info, add
                    // card, logout.
                    add(
                        ProfileActionItem(
                            icon = MenuResources.drawable.ic_user_info_action,
                            text = MenuResources.string.profile_action_user_info,
                            action = {
                                menuNavigator?.showFragmentWithParams(
                                    this@MenuFragment, profile.userInfo
                                )
                            }
                        )
                    )

                    if (content.hasFullProfile) {
                        add(
                            ProfileActionItem(
                                icon = MenuResources.drawable.ic_add_card_action,
                                text = MenuResources.string.profile_action_add_card,
                                action = ::openCardCinemaSelectDialog
                            )
                        )
                    }

                    // Logout needs confirmation; the dialog's positive button calls
                    // presenter.logout.
                    add(
                        ProfileActionItem(
                            icon = MenuResources.drawable.ic_user_logout,
                            text = MenuResources.string.profile_logout,
                            action = { createLogoutConfirmDialog().show() }
                        )
                    )
                } else {
                    add(
                        BannerItem(
                            title = contextString(MenuResources.string.menu_login_title),
                            subtitle = contextString(
                                if (content.hasFullProfile) {
                                    MenuResources.string.menu_full_login_subtitle
                                } else {
                                    MenuResources.string.menu_base_login_subtitle
                                }
                            ),
                            buttonText = contextString(
                                MenuResources.string.menu_login_button_text
                            ),
                            action = ::openLoginScreen
                        )
                    )
                }
            }

            // The news and promo rows do nothing when cinemaId is null, or when the application
            // component is not a MenuNavigator. The Int id is widened to Long for navigation.
            if (content.hasNews) {
                add(
                    ActionItem(
                        title = contextString(MenuResources.string.menu_news_section_title),
                        action = {
                            val navigator = menuNavigator
                            content.cinemaId?.let { cinemaId ->
                                navigator?.showSeance(router, presenterModel.city.id, cinemaId.toLong())
                            }
                        }
                    )
                )
            }

            if (content.hasPromo) {
                add(
                    ActionItem(
                        title = contextString(MenuResources.string.menu_promo_section_title),
                        action = {
                            val navigator = menuNavigator
                            content.cinemaId?.let { cinemaId ->
                                navigator?.showSeanceDetails(router, presenterModel.city.id, cinemaId.toLong())
                            }
                        }
                    )
                )
            }
            // Page rows come last, built recursively from content.pages.
            addAll(toMenuItem(content.pages, content.cinemaId))
        }

        requireView().findViewById<RecyclerView>(MenuResources.id.menu_content_list).adapter =
            MenuAdapter(items)

        // The first page item gets extra top spacing.
        val sectionIndex: Int = items.indexOf(items.firstOrNull { item ->
            item is ActionItem || item is SectionItem
        })
        requireView().findViewById<RecyclerView>(MenuResources.id.menu_content_list).run {
            // Old decorations are removed first; otherwise each showContent call would stack
            // another offset.
            removeAllItemDecorations()
            addItemDecoration(
                ItemSpacingDecoration(
                    filter = { position ->
                        position.position == sectionIndex
                    },
                    offsetModifier = { _, outRect ->
                        outRect.top = this@MenuFragment.dpToPx(16)
                    }
                )
            )
        }
    }

    /**
     * Calling this always throws IllegalStateException through error().
     */
    override fun showEmpty() = error("Should be impossible")

    override fun showError(error: Any?) = runOnUiThread {
        // Error101 is replaced with Error103, and so is a null error, because takeUnless on null
        // yields null. For both codes the action button opens the login screen with the
        // invalid-token content; any other error gets an update action that reloads content and no
        // fallback content.
        showError(
            error.takeUnless { it == Error101 } ?: Error103,
            actionTitleResId = {
                when (it) {
                    is Error103, Error101 -> AppResources.StringResources.error_action_enter
                    else -> AppResources.StringResources.error_action_update
                }
            },
            onActionClick = { errorCode, _ ->
                when (errorCode) {
                    is Error103, Error101 -> openLoginScreen()
                    else -> presenter.loadContent()
                }
            },
            errorContentFallback = {
                when (it) {
                    is Error103, Error101 -> ErrorContent(
                        title = AppResources.StringResources.error_title_profile_invalid_account_token,
                        subtitle = AppResources.StringResources.error_subtitle_profile_invalid_account_token,
                        image = AppResources.DrawableResources.error_image_profile_invalid_account_token,
                    )
                    else -> null
                }
            }
        )
        // Resets the title, which showContent may have set to the user's name or phone.
        requireView().findViewById<TextView>(MenuResources.id.profile_screen_title)
            .setText(MenuResources.string.menu_screen)
    }

    /**
     * Shows a long toast only while the fragment is attached to a context.
     */
    override fun showLogoutError() = runOnUiThread {
        context?.showToastRes(AppR.string.profile_logout_error, Toast.LENGTH_LONG)
    }

    override fun notifyContent(content: MenuContent?) = runOnUiThread {
        presenter.updateContent(content)
    }

    /**
     * Only the two login-related codes get the full error screen with a login action. Every other
     * error goes to ErrorView's default notifyError.
     */
    override fun notifyError(error: Any?) = runOnUiThread {
        if (error !is Error103 && error !is Error101) {
            super<ErrorView>.notifyError(error)
        } else {
            showError(error)
        }
    }

    override fun onCardsChange() = presenter.loadContent()

    override fun onSettingChange() = presenter.loadContent()

    /**
     * The title lookup is null-safe here, unlike the other title updates.
     */
    override fun onLogout() = runOnUiThread {
        requireView().findViewById<TextView>(MenuResources.id.profile_screen_title)?.setText(
            MenuResources.string.menu_screen
        )
        presenter.loadContent()
    }

    /**
     * Only request code 1000 is handled. Result 1000 reloads and tracks success, 1003 tracks
     * cancellation, and 1001 or any other result code does nothing. Any other request code throws
     * IllegalStateException.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1000 -> {
                when (resultCode) {
                    1000 -> {
                        presenter.loadContent()
                        presenter.analytics.trackAuthSuccess()
                    }
                    1001 -> return
                    1003 -> presenter.analytics.trackAuthCancel()
                }
            }
            else -> error("Unknown requestCode: $requestCode")
        }
    }

    /**
     * Hands ErrorView the same StateView that the loading and content states use.
     */
    override fun stateView(): StateView = requireView()
        .findViewById<StateView>(MenuResources.id.state_container)

    /**
     * Null when the application component does not implement MenuNavigator, so every navigator
     * call made through ?. silently does nothing. The application must be a CinemaApplication.
     */
    private val menuNavigator: MenuNavigator?
        get() {
            return (activity?.application as CinemaApplication)
                .appComponent as? MenuNavigator
        }

    /**
     * Pages without subpages become clickable ActionItems, and pages with subpages become
     * SectionItems whose children are converted the same way with the same cinemaId. Example: page
     * A with subpages B and C gives SectionItem(A, [ActionItem(B), ActionItem(C)]).
     */
    private fun toMenuItem(pageViewModel: List<PageViewModel>, cinemaId: Int?): List<MenuItem4> {
        return pageViewModel.map { model ->
            if (model.subPages.isEmpty()) {
                ActionItem(
                    title = model.title,
                    action = {
                        cinemaId?.let {
                            // Opens the page under the "page" key with the page id and the cinema
                            // id widened to Long. When cinemaId is null, the click does nothing.
                            router.navigateTo(
                                "page",
                                PageFragment.newInstance(
                                    viewModel = PageScreenViewModel(model.title),
                                    presenterModel = PagePresenterModel(model.id, it.toLong())
                                )
                            )
                        }
                    }
                )
            } else {
                SectionItem(
                    title = model.title,
                    subsections = toMenuItem(model.subPages, cinemaId)
                )
            }
        }
    }

    /**
     * Shared by the cards section's add callback and the add-card profile action. The dialog lives
     * in childFragmentManager under CARD_ADD_NEW_SCREEN, and the menu is passed as its source
     * screen.
     */
    private fun openCardCinemaSelectDialog() {
        CardCinemaSelectFragment.createDialog(
            presenterModel = CardCinemaSelectModel(
                city = presenterModel.city,
                fromScreen = ScreenEventTracker.Screen.MENU
            )
        ).safeShow(
            fragmentManager = childFragmentManager,
            tag = CARD_ADD_NEW_SCREEN
        )
    }

    /**
     * Returns the builder, not a dialog, so the caller must call show(). It needs an attached
     * activity.
     */
    private fun createLogoutConfirmDialog() =
        MaterialAlertDialogBuilder(activity!!).setMessage(AppR.string.profile_logout_confirmation).apply {
            setNegativeButton(CoreResources.string.no, DismissClickListener)
            setPositiveButton(CoreResources.string.yes) { _, _ ->
                presenter.logout()
            }
        }

    private fun openLoginScreen() {
        menuNavigator?.showFragment(this)
    }

    /** Listeners. */

    private object DismissClickListener : DialogInterface.OnClickListener {
        /**
         * A stateless singleton that only dismisses the dialog, so one instance serves every
         * dialog.
         */
        override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
