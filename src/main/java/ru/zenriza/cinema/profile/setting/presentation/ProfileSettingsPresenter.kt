package ru.zenriza.cinema.profile.setting.presentation

import javax.inject.Inject
import moxy.InjectViewState
import ru.zenriza.cinema.f.mvp.SubscriptionPresenter
import ru.zenriza.cinema.core.DateTimeFormatters
import ru.zenriza.cinema.core.model.AccountCache
import ru.zenriza.cinema.core.model.AccountStorage
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.menu.main.model.ProfileService
import ru.zenriza.cinema.shared.viewmodel.UserInfo
import rx.b.b_2
import rx.b.e

@InjectViewState
class ProfileSettingsPresenter: SubscriptionPresenter<ProfileSettingsView>(), ThrowableHandler {
    /**
     * Snapshot taken on first attach; the save button compares the current values against it.
     */
    private lateinit var initialUserInfo: UserInfo

    @Inject
    lateinit var profileService: ProfileService
    @Inject
    lateinit var manager: AccountStorage
    @Inject
    lateinit var errorHandler: ErrorHandler
    @Inject
    lateinit var presenterModel: ProfileSettingsPresenterModel
    @Inject
    lateinit var preferences: AccountCache
    @Inject
    lateinit var analytics: ScreenEventTracker
    /**
     * Set in onFirstViewAttach; reading it earlier throws, because it is lateinit.
     */
    internal lateinit var userInfo: UserInfo

    override fun getClassifier(): ErrorHandler {
        return errorHandler
    }

    override fun onFirstViewAttach() {
        analytics.trackScreen(ScreenEventTracker.Screen.PROFILE)
        userInfo = UserInfo(presenterModel.userName, presenterModel.email, presenterModel.birthday, presenterModel.phone)
        // Keeps a separate copy, so later edits to userInfo do not also change the baseline.
        initialUserInfo = userInfo.copy()
        viewState.showProfile(userInfo.toViewModel())
    }

    internal fun updateSaveButton() {
        // Save is enabled only while the values differ from the snapshot, so undoing all edits
        // disables it again.
        viewState.setSaveButtonEnabled(initialUserInfo != userInfo)
    }

    private fun UserInfo.toViewModel() = ProfileSettingsViewModel(
        name = name,
        birthday = birthday?.a(DateTimeFormatters.dotDate),
        email = email,
        phone = phone
    )

    /**
     * Ignores its input and stores the captured email in account storage, returning that call's
     * result.
     */
    private class EmailSetter(
        private val presenter: ProfileSettingsPresenter,
        private val email: String?
    ) : e<Any?, Any?> {
        override fun a(t: Any?): Any? {
            return presenter.manager.setEmail(email)
        }
    }

    private class SaveSuccess(private val presenter: ProfileSettingsPresenter) : b_2<Any?> {
        override fun a(response: Any?) {
            presenter.viewState.onSaved()
        }
    }

    /**
     * Hides the saving indicator first, then passes the error on to the error handler.
     */
    private class SaveError(private val presenter: ProfileSettingsPresenter) : b_2<Throwable> {
        override fun a(error: Throwable) {
            presenter.viewState.hideSaving()
            presenter.errorHandler.handle(error)
        }
    }
}
