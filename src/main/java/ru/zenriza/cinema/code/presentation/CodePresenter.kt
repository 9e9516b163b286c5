/*
 * Drives the SMS-code confirmation screen. On the first attach it posts the phone, then shows the
 * token and code length and publishes an absolute resend deadline. A one-second ticker counts down
 * to that deadline and, once nothing is left, switches the view back to the phone with its token.
 * Detach tears down the ticker and resend subscriptions, and re-attach resumes the ticker from the
 * deadline kept in ConfirmCodeViewState. Nested Action1 classes carry presenter reactions into Rx
 * subscriptions.
 */
package ru.zenriza.cinema.code.presentation

import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.sign

import moxy.InjectViewState

import ru.zenriza.cinema.f.mvp.SubscriptionPresenter
import ru.zenriza.cinema.code.model.CodeService
import ru.zenriza.cinema.code.model.entity.CodeResponse
import ru.zenriza.cinema.code.model.entity.CodeTokenRequest
import ru.zenriza.cinema.code.model.entity.CodeTokenResponse
import ru.zenriza.cinema.core.model.AccountStorage
import ru.zenriza.cinema.core.model.TokenProvider
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

@InjectViewState(ConfirmCodeViewState::class)
class CodePresenter(
  private val presenterModel: CodePresenterModel
) : SubscriptionPresenter<CodeView>(), ThrowableHandler {

  /**
   * These lateinit fields must be injected before onFirstViewAttach, because reading one earlier
   * throws UninitializedPropertyAccessException.
   */
  @Inject
  lateinit var service: CodeService
  @Inject
  lateinit var settings: AccountStorage
  @Inject
  lateinit var errorHandler: ErrorHandler
  override fun getClassifier() = errorHandler
  @Inject
  lateinit var deviceInfo: TokenProvider

  /**
   * Holds the running countdown ticker, and is null whenever stopTimer has run.
   */
  private var timerSubscription: Subscription? = null
  var resendSubscription: Subscription? = null

  override fun attachView(view: CodeView) {
    val state = viewState as ConfirmCodeViewState
    // The check is read before super.attachView runs, so its result is taken before the base
    // attach.
    val current = state.isStateApplied(view)
    super.attachView(view)

    // The ticker resumes from the saved token and the absolute deadline, so the countdown
    // continues by wall-clock time instead of restarting.
    if (current) state.timerState?.let {
      startTimer(it.first, it.second)
    }
  }

  override fun detachView(view: CodeView) {
    super.detachView(view)
    // Keeps the ticker and resend from pushing updates while no view is attached; attachView
    // restarts the ticker.
    stopTimer()
    cancelResend()
  }

  override fun onFirstViewAttach() {
    // Moxy calls this once per presenter, so the code is requested on the first display only.
    requestCode()
  }

  fun requestCode() {
    viewState.showInitialLoading()

    // On success the content and deadline are shown; on failure the error goes through mapError
    // into showData.
    setSubscription(service.postPhone(CodeTokenRequest(presenterModel.phone))
        .subscribe({ showCode(it) }, { viewState.showData(mapError(it)) }))
  }

  private fun showCode(value: CodeTokenResponse) {
    val (token, code) = value

    viewState.showContent(CodeContentViewModel(token, code.length))
    showResendDeadline(token, code.resendTimeout)
  }

  private fun showResendDeadline(token: String, timeout: Long) {
    // Converts a timeout in seconds to an epoch-millisecond deadline: a timeout of 60 at now =
    // 1,000,000 gives 1,060,000.
    viewState.showPhoneWithTimer(token,
        System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(timeout))
  }

  fun startTimer(token: String, deadline: Long) {
    // interval emits at once and then every second on the main thread, so the first label appears
    // without delay.
    timerSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
      val deltaMillis = deadline - System.currentTimeMillis()
      // rounds half away from zero to whole seconds
      val displaySeconds = (deltaMillis + deltaMillis.sign * 500) / 1000L

      // With 1,499 ms left, (1499 + 500) / 1000 = 1, so 1 is shown. With 400 ms left the result is
      // 900 / 1000 = 0, so the phone is shown and the ticker stops. A past deadline of -600 gives
      // -1 and takes the same branch.
      when {
        displaySeconds > 0 -> viewState.showResendTimer(displaySeconds)
        else -> {
          viewState.showPhone(token)
          stopTimer()
        }
      }
    }
  }

  private fun stopTimer() {
    unsubscribe(timerSubscription)
    timerSubscription = null
  }

  private fun cancelResend() {
    unsubscribe(resendSubscription)
    resendSubscription = null
  }

  // region: ResetAction

  class ResetAction(private val presenter: CodePresenter) : Action1<Any?> {
    /**
     * Ignores the emitted value, returns to code input and drops the countdown and any pending
     * resend.
     */
    override fun call(value: Any?) {
      presenter.viewState.showCodeInput()
      presenter.stopTimer()
      presenter.cancelResend()
    }
  }

  // region: RequestErrorAction

  class RequestErrorAction(
    private val presenter: CodePresenter
  ) : Action1<Throwable> {

    override fun call(error: Throwable) {
      presenter.viewState.showData(presenter.mapError(error))
    }
  }

  // region: ResendAction

  /**
   * при succeed-е за результат ресенда берем все по нему
   * и проталкиваем через @see showResendDeadline в UI
   */
  class ResendAction(
    private val presenter: CodePresenter,
    private val token: String
  ) : Action1<CodeResponse> {

    /**
     * The token comes from the constructor, not from the reply, so only the length and deadline
     * are refreshed.
     */
    override fun call(value: CodeResponse) {
      presenter.viewState.showContentUpdate(CodeContentViewModel(
          token, value.length))

      presenter.showResendDeadline(token,
          value.resendTimeout)
    }
  }

  // region: ResendErrorAction

  class ResendErrorAction(
    private val presenter: CodePresenter
  ) : Action1<Throwable> {

    override fun call(error: Throwable) {
      // Handles a resend failure the same way as RequestErrorAction.
      presenter.viewState.showData(presenter.mapError(error))
    }
  }
}
