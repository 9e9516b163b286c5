/*
 * Drives the screen where a user enters a confirmation code, acting as the Moxy view for
 * CodePresenter. onCreate reads the two parcelable arguments set by newInstance and injects
 * dependencies. The presenter then calls the view methods, and each of them posts its UI work
 * through runOnUiThread. showContent starts the SMS retriever, registers a receiver that copies a
 * matching code into the input, and installs a watcher that submits the code once it reaches the
 * required length. The resend, timer, progress, success and error methods toggle the shared
 * result, loading, resend and timer views, and smsReceiver holds the registered receiver until
 * onDestroy releases it.
 */
package ru.zenriza.cinema.code.presentation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.transition.TransitionManager

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

import javax.inject.Inject

import kotlinx.android.synthetic.main.code.*

import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.zenriza.cinema.code.R
import ru.zenriza.cinema.code.di.DaggerCodeComponent
import ru.zenriza.cinema.code.model.entity.CodeConfirmRequest
import ru.zenriza.cinema.core.di.RouterHolder
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.findView as byId
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.contextStringFormat
import ru.zenriza.cinema.core.util.getColorCompat
import ru.zenriza.cinema.core.util.getDrawableSafe
import ru.zenriza.cinema.core.util.makeGone
import ru.zenriza.cinema.core.util.makeVisible
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.core.util.setImeVisibility
import ru.zenriza.cinema.core.util.setupToolbar
import ru.zenriza.cinema.error.codes.Error102
import ru.zenriza.cinema.error.codes.Error316
import ru.zenriza.cinema.error.codes.Error317
import ru.zenriza.cinema.error.entity.NetworkError
import ru.zenriza.cinema.error.presentation.view.R as Rerror
import ru.zenriza.cinema.styling.R as Rstyling
import ru.zenriza.cinema.widget.TextWatcherAdapter

class CodeFragment : MvpAppCompatFragment(), CodeView, ResourcesProvider {

  @Inject
  lateinit var router: AppRouter

  /**
   * Both are read from the fragment arguments in onCreate and must be non-null; viewModel supplies
   * the phone shown on the resend link and presenterModel builds the presenter.
   */
  private var viewModel: CodeViewModel? = null
  private var presenterModel: CodePresenterModel? = null

  /**
   * Held so that each showContent call can detach the previous watcher before adding a new one;
   * otherwise repeated calls would stack watchers that each submit the code.
   */
  private var textWatcher: TextWatcher? = null

  /**
   * Set only from the retriever task's success listener, which first unregisters any earlier
   * receiver.
   */
  private var smsReceiver: BroadcastReceiver? = null

  @InjectPresenter
  lateinit var presenter: CodePresenter

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onDestroy() {
    super.onDestroy()
    // The receiver is kept only once the SMS retriever task succeeds and registers it. It is
    // unregistered here rather than in onDestroyView.
    smsReceiver?.let { receiver ->
      activity?.unregisterReceiver(receiver)
    }
  }

  /**
   * Arguments are read before super.onCreate because providePresenter dereferences presenterModel
   * and the presenter may be built during that call; check throws IllegalStateException when
   * either value is missing.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    arguments!!.run {
      viewModel = getParcelable("viewModel")
      presenterModel = getParcelable("presenterModel")
    }
    check(viewModel != null && presenterModel != null) { "You must provide both viewModel and presenterModel to start fragment" }

    super.onCreate(savedInstanceState)

    // Injection runs after super.onCreate because presenter is lateinit and is assigned only by
    // then; the router comes from a hosting activity that must implement Routable, and settings
    // from an application implementing HasScreenComponent.
    val activity = activity as Activity?
    DaggerCodeComponent.builder()
        .coreModule(RouterHolder((activity as Routable?)!!.router))
        .screenComponent((activity!!.application as HasScreenComponent).settings)
        .build()
        .run {
          injectPresenter(presenter)
          injectFragment(this@CodeFragment)
        }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View = inflater.inflate(ru.zenriza.cinema.code.R.layout.code, container, false)

  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?
  ) {
    // The toolbar's navigation icon routes back through the injected router.
    view.byId<Toolbar>(Rstyling.id.toolbar).setupToolbar(
        titleRes = ru.zenriza.cinema.code.R.string.code_title,
        iconRes = Rstyling.drawable.arrow_back
    ) { router.back() }
  }

  override fun showInitialLoading() {
    runOnUiThread {
      state_container.showLoading<View>()
    }
  }

  @SuppressLint("NewApi")
  override fun showContent(content: CodeContentViewModel) {
    runOnUiThread {
      val activity = activity!!

      // Start listening for the confirmation SMS
      val smsClient = SmsRetriever.getClient(activity)
      // A fresh retriever task and receiver are created on every showContent call, including
      // updates after a resend.
      val smsTask = smsClient.startSmsRetriever()

      val receiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
          if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status

            when (status.statusCode) {
              CommonStatusCodes.SUCCESS -> {
                // Get SMS message contents
                val message = extras!!.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String
                // With codeLength 4 and the message "Code 1234", the match is 1234; a longer digit
                // run such as 123456 yields its first four digits, 1234. The match goes to
                // showError, which writes it into the field and so triggers the watcher's
                // submission.
                val length = content.codeLength

                // Take the first run of digits with the expected code length
                Regex("\\d{$length}").find(message)
                    ?.let { code ->
                      presenter.viewState.showError(code.value)
                    }
              }
            }
          }
        }
      }

      smsTask.addOnSuccessListener {
        // Skipped once the fragment is destroyed, because onDestroy has already run and would
        // never unregister a receiver registered now.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return@addOnSuccessListener
        smsReceiver?.let { this@CodeFragment.activity?.unregisterReceiver(it) }
        smsReceiver = receiver
        // Passing the Play Services SEND permission restricts delivery to broadcasters holding
        // that permission.
        this@CodeFragment.activity?.registerReceiver(
            receiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            "com.google.android.gms.auth.api.phone.permission.SEND", null
        )
      }

      state_container.run {
        // Switches the state container to its content only when no content view is set yet, so
        // updates keep the current screen.
        this.content ?: showContent()
      }

      code_content_loading.makeGone()
      code_content_field.run {
        // Limits input to codeLength characters, so the watcher's length check fires exactly when
        // the code is complete.
        filters = arrayOf(InputFilter.LengthFilter(content.codeLength))

        textWatcher?.let { removeTextChangedListener(it) }
        textWatcher = object : TextWatcherAdapter {

          // Tracks the previous emptiness so the hint and spacing animate only when the field
          // flips between empty and non-empty, not on each keystroke.
          private var wasEmpty: Boolean = true

          override fun beforeTextChanged(
              s: CharSequence,
              start: Int,
              count: Int,
              after: Int
          ) = Unit

          override fun onTextChanged(
              codeText: CharSequence,
              start: Int,
              before: Int,
              count: Int
          ) {
            val empty = codeText.isEmpty()
            val length = codeText.length

            code_content_field.run {
              if (wasEmpty != empty) {
                TransitionManager.beginDelayedTransition(code_content_field_container)

                // Typing the first digit turns wasEmpty true against empty false, clearing the
                // hint and widening spacing to 0.6; deleting the last digit restores the hint and
                // 0.02 spacing.
                hint = if (empty) contextString(R.string.code_content_field_hint) else null
                letterSpacing = if (empty) 0.02f else 0.6f
              }
              if (length == content.codeLength) {
                // Resend stays disabled while the code is submitted; the inline error branch of
                // showData enables it again.
                code_content_resend_action.isEnabled = false

                val token = content.token
                val code = codeText.toString()

                presenter.viewState.showProgress()
                presenter.run {
                  // Confirms the code with the device token, then stores the token in settings;
                  // ResetAction receives completion and RequestErrorAction the error, and
                  // setSubscription keeps the disposable in the presenter.
                  setSubscription(
                      service.patchCode(token, CodeConfirmRequest(code, deviceInfo.getToken()!!))
                          .andThen(settings.setToken(token))
                          .subscribe(
                              CodePresenter.ResetAction(presenter),
                              CodePresenter.RequestErrorAction(presenter)
                          )
                  )
                }
              }
            }

            wasEmpty = empty
          }

          override fun afterTextChanged(s: Editable) = Unit
        }
        addTextChangedListener(textWatcher)

        // The field is enabled and focused each time content is shown, and the keyboard is opened
        // for it.
        isEnabled = true
        requestFocus()
      }
      setImeVisibility(code_content_field, true)
    }
  }

  override fun showContentUpdate(content: CodeContentViewModel) {
    runOnUiThread {
      // Enabling resend first makes the link usable again, then showContent rebuilds the retriever
      // and watcher for the new content.
      code_content_resend_action.isEnabled = true

      showContent(content)
    }
  }

  override fun showProgress() {
    runOnUiThread {
      // Only the loading indicator stays; the result and timer views are hidden while a request
      // runs.
      code_content_loading.makeVisible()
      code_content_result.makeGone()
      code_content_resend_timer.makeGone()
    }
  }

  override fun showCodeInput() {
    runOnUiThread {
      code_content_loading.makeGone()
      code_content_resend_action.makeGone()
      // Shows the success message, then sets result code 1000 on the activity and finishes it, so
      // the screen closes right after success.
      showSuccess(code_content_result)

      activity!!.run {
        setResult(1000)
        finish()
      }
    }
  }

  override fun showData(data: Any?) {
    runOnUiThread {
      val activity = activity!!

      // Result code 1001 is set on every error and is replaced only if a later success sets 1000.
      activity.setResult(1001)
      // A null content means the screen never reached the content state, so a full-screen error
      // with a recovery action replaces it; otherwise the error is shown inline under the field.
      when (state_container.content) {
        null -> {
          state_container.showError<View>().let { view ->
            val errorImageView = view.byId<ImageView>(Rerror.id.error_image)
            val errorTitleView = view.byId<TextView>(Rerror.id.error_title)
            val errorSubtitleView = view.byId<TextView>(Rerror.id.error_subtitle)
            val errorActionView = view.byId<TextView>(Rerror.id.error_action)

            errorImageView.setImageDrawable(
                resources.getDrawableSafe(Rerror.drawable.error_image_internal, null)
            )

            errorTitleView.text = contextString(
                when (data) {
                  is Error317 -> ru.zenriza.cinema.code.R.string.code_content_error_wrong_phone_title
                  is Error102 -> ru.zenriza.cinema.code.R.string.code_content_error_banned_title
                  is NetworkError -> ru.zenriza.cinema.code.R.string.code_content_error_network_unavailable_title
                  else -> ru.zenriza.cinema.code.R.string.code_content_error_unknown_title
                }
            )

            errorSubtitleView.text = contextString(
                when (data) {
                  is Error317 -> ru.zenriza.cinema.code.R.string.code_content_error_wrong_phone_subtitle
                  is Error102 -> ru.zenriza.cinema.code.R.string.code_content_error_banned_subtitle
                  is NetworkError -> ru.zenriza.cinema.code.R.string.code_content_error_network_unavailable_subtitle
                  else -> ru.zenriza.cinema.code.R.string.code_content_error_unknown_subtitle
                }
            )

            // Matched by equality with Error317, the action goes back to change the number; any
            // other value offers a retry through presenter.requestCode().
            when (data) {
              Error317 -> errorActionView.apply {
                setText(ru.zenriza.cinema.code.R.string.code_content_error_wrong_phone_action)
                setOnClickListener { router.back() }
              }
              else -> errorActionView.apply {
                setText(ru.zenriza.cinema.code.R.string.state_update)
                setOnClickListener { presenter.requestCode() }
              }
            }
          }
        }
        else -> {
          code_content_loading.makeGone()
          showErrorState(code_content_result, data)

          // Clearing the field fires the watcher with empty text, which restores the hint and
          // normal spacing.
          code_content_field.setText(null)
          code_content_resend_action.isEnabled = true
        }
      }
    }
  }

  override fun showPhone(token: String) {
    runOnUiThread {
      code_content_resend_timer.makeGone()
      code_content_resend_action.makeVisible()

      code_content_resend_action.run {
        // The link text is formatted with the phone from viewModel.
        text = contextStringFormat(
            R.string.code_content_resend_action, viewModel!!.phone
        )
        setOnClickListener {
          // Hiding the link on click blocks repeated taps; the request is stored in
          // resendSubscription, and ResendAction, given the same token, or ResendErrorAction
          // handles its result.
          makeGone()

          presenter.run {
            viewState.showProgress()
            resendSubscription =
                service.postResend(token)
                    .subscribe(CodePresenter.ResendAction(presenter, token), CodePresenter.ResendErrorAction(presenter))
          }
        }
      }
    }
  }

  override fun showPhoneWithTimer(
      token: String,
      timeoutSeconds: Long
  ) {
    runOnUiThread {
      // The presenter runs the countdown; this method only swaps the resend link for the timer
      // text.
      presenter.startTimer(token, timeoutSeconds)

      code_content_resend_action.makeGone()
      code_content_resend_timer.makeVisible()
    }
  }

  override fun showResendTimer(timeoutSeconds: Long) {
    runOnUiThread {
      // Formats the remaining seconds into the timer string; for example, 30 fills the string's
      // placeholder with 30.
      code_content_resend_timer.text = contextStringFormat(
          R.string.code_content_resend_timer, timeoutSeconds
      )
    }
  }

  override fun showError(code: String) {
    runOnUiThread {
      // Setting the text runs the watcher, so a full-length code is submitted at once; this is how
      // the SMS receiver's match gets confirmed.
      code_content_field.setText(code)
    }
  }

  @ProvidePresenter
  fun providePresenter(): CodePresenter = CodePresenter(presenterModel!!)

  companion object {

    // The argument keys must match those read in onCreate.
    fun newInstance(viewModel: CodeViewModel, presenterModel: CodePresenterModel) = CodeFragment().apply {
      arguments = Bundle().apply {
        putParcelable("viewModel", viewModel)
        putParcelable("presenterModel", presenterModel)
      }
    }

    // Shows the success text in the success color on the result view.
    private fun CodeFragment.showSuccess(view: TextView) {
      view.run {
        makeVisible()

        text = contextString(R.string.code_content_success)
        setTextColor(resources.getColorCompat(R.color.code_content_success))
      }
    }

    // Unlike the full-screen error, the inline message maps Error316 to the wrong-code title;
    // Error317 falls through to the unknown title here.
    private fun CodeFragment.showErrorState(
        view: TextView,
        data: Any?
    ) {
      view.run {
        makeVisible()

        text = contextString(
            when (data) {
              is Error316 -> R.string.code_content_error_wrong_code_title
              is Error102 -> R.string.code_content_error_banned_title
              is NetworkError -> R.string.code_content_error_network_unavailable_title
              else -> R.string.code_content_error_unknown_title
            }
        )
        setTextColor(resources.getColorCompat(R.color.code_content_error))
      }
    }
  }
}
