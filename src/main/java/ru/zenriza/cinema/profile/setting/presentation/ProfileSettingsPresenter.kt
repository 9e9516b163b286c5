/*
 * Drives the profile settings screen. On first attach it tracks the screen, builds a UserInfo from
 * the injected presenter model, keeps a copy as the baseline and shows the formatted profile.
 * updateSaveButton enables saving only while the edited userInfo differs from that baseline. The
 * nested function classes are steps of a save chain: EmailSetter writes the email to account
 * storage, SaveSuccess reports completion, and SaveError hides the progress and passes the error
 * on. All fields are injected, so injection has to happen before onFirstViewAttach runs.
 */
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
import rx.Observable
import rx.functions.Action1
import rx.functions.Func1

@InjectViewState
class ProfileSettingsPresenter: SubscriptionPresenter<ProfileSettingsView>(), ThrowableHandler {
    /**
     * The baseline set once in onFirstViewAttach; comparing userInfo against it is what decides
     * whether there is anything to save.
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
     * The working value shown on screen; after it changes, updateSaveButton recomputes the button
     * state.
     */
    internal lateinit var userInfo: UserInfo

    /**
     * Gives ThrowableHandler the same injected handler that SaveError uses.
     */
    override fun getClassifier(): ErrorHandler {
        return errorHandler
    }

    override fun onFirstViewAttach() {
        analytics.trackScreen(ScreenEventTracker.Screen.PROFILE)
        userInfo = UserInfo(presenterModel.userName, presenterModel.email, presenterModel.birthday, presenterModel.phone)
        initialUserInfo = userInfo.copy()
        viewState.showProfile(userInfo.toViewModel())
    }

    internal fun updateSaveButton() {
        // Compares with equals, so editing a field and then restoring its old value disables the
        // button again.
        viewState.setSaveButtonEnabled(initialUserInfo != userInfo)
    }

    /**
     * The birthday is formatted with the dot date pattern, and a null birthday stays null instead
     * of turning into text.
     */
    internal fun UserInfo.toViewModel() = ProfileSettingsViewModel(
        name = name,
        birthday = birthday?.format(DateTimeFormatters.dotDate),
        email = email,
        phone = phone
    )

    /**
     * Ignores its input and stores the captured email in account storage; flat-mapped, so the
     * write runs as part of the save.
     */
    internal class EmailSetter(
        private val presenter: ProfileSettingsPresenter,
        private val email: String
    ) : Func1<Any?, Observable<Boolean>> {
        override fun call(t: Any?): Observable<Boolean> {
            return presenter.manager.setEmail(email)
        }
    }

    /**
     * The response is ignored; onSaved shares the "saving" tag with showSaving, so it takes over
     * the saving state.
     */
    internal class SaveSuccess(private val presenter: ProfileSettingsPresenter) : Action1<Any?> {
        override fun call(response: Any?) {
            presenter.viewState.onSaved()
        }
    }

    /**
     * The indicator is hidden before the error is handled, so whatever the handler shows does not
     * appear over a view that is still saving.
     */
    internal class SaveError(private val presenter: ProfileSettingsPresenter) : Action1<Throwable> {
        override fun call(error: Throwable) {
            presenter.viewState.hideSaving()
            presenter.errorHandler.handle(error)
        }
    }
}
