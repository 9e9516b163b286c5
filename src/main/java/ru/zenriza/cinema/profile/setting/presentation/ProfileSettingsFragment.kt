/*
 * Shows a bottom sheet for editing the user's name, birthday and email, checks the entered values,
 * and saves them through the presenter's profile service. onCreate builds the screen component
 * from the presenterModel argument, the host activity's router and the application's settings,
 * then injects both the presenter and the fragment. Text watchers and the date picker write into
 * the shared presenter.userInfo and ask the presenter to refresh the save button. The save click
 * checks that shared state and then either starts the save chain or passes error markers to
 * showItems. The presenter-facing callbacks other than onDateSet and onCancel do their view work
 * inside runOnUiThread, and they find views again by id on each call.
 */
package ru.zenriza.cinema.profile.setting.presentation

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.textfield.TextInputLayout
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString
import moxy.presenter.InjectPresenter
import org.threeten.bp.LocalDate
import ru.zenriza.cinema.f.mvp.BaseBottomSheetDialog
import ru.zenriza.cinema.core.DateTimeFormatters
import ru.zenriza.cinema.core.di.RouterHolder
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.navigation.CardsSettingsListener
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.matches
import ru.zenriza.cinema.core.util.onTextChanged
import ru.zenriza.cinema.core.util.resourceString
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.core.util.safeShow
import ru.zenriza.cinema.core.util.showError
import ru.zenriza.cinema.core.util.showToastRes
import ru.zenriza.cinema.menu.R as MenuR
import ru.zenriza.cinema.menu.main.model.entity.SaveUserInfoRequest
import ru.zenriza.cinema.menu.main.presentation.CardViewModelBase
import ru.zenriza.cinema.menu.main.presentation.ErrorItem
import ru.zenriza.cinema.menu.main.presentation.LoadingItem
import ru.zenriza.cinema.profile.setting.di.ProfileSettingsComponentImpl
import ru.zenriza.cinema.profile.setting.di.ProfileSettingsModule
import ru.zenriza.cinema.widget.MaterialButton

class ProfileSettingsFragment : BaseBottomSheetDialog(), DatePickerDialog.OnDateSetListener,
  DialogInterface.OnCancelListener, ResourcesProvider, ProfileSettingsView {

  companion object {}

  override val title: String
    get() = contextString(MenuR.string.profile_settings)

  override val peekHeight: Int
    get() = 3

  override val isScrollable: Boolean
    get() = true

  /**
   * Assigned in onStart from the host activity on every start, not by injection.
   */
  lateinit var router: AppRouter

  override fun onCreate(savedInstanceState: Bundle?) {
    // Runs before super.onCreate. arguments!! throws if the fragment has no Bundle, and a missing
    // presenterModel entry fails with the error message below.
    val presenterModel = arguments!!.getParcelable<ProfileSettingsPresenterModel>("presenterModel")
      ?: error("You must provide presenterModel to start fragment")

    super.onCreate(savedInstanceState)

    val hostActivity: Activity? = activity
    // The casts throw if the activity is not Routable or its application is not a
    // HasScreenComponent.
    ProfileSettingsComponentImpl.builder()
      .setDependencies(ProfileSettingsModule(presenterModel))
      .setNavigation(RouterHolder((hostActivity as Routable?)!!.router))
      .setCore((hostActivity!!.application as HasScreenComponent).settings)
      .build()
      .let {
        // The lateinit presenter field must already be bound here, or reading it throws.
        it.inject(presenter)
        it.inject(this)
      }
  }

  override fun onStart() {
    super.onStart()
    router = (activity as Routable?)!!.router
  }

  @InjectPresenter
  lateinit var presenter: ProfileSettingsPresenter

  override fun createContent(inflater: LayoutInflater, bottomSheetContainer: ViewGroup) {
    inflater.inflate(MenuR.layout.profile_settings, bottomSheetContainer, true)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    requireView().findViewById<AppCompatEditText>(MenuR.id.profile_settings_name_input)
      .onTextChanged {
        // userInfo is replaced with a copy on each keystroke, so the presenter always holds the
        // latest text, and the save button state is recomputed right after.
        presenter.userInfo = presenter.userInfo.copy(name = it.toString())
        presenter.updateSaveButton()
      }
    // Opens the date picker only when the field gains focus, starting from the stored birthday or,
    // if there is none, today's date.
    requireView().findViewById<AppCompatEditText>(MenuR.id.profile_settings_birthday_input)
      .onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
      if (hasFocus) {
        with(presenter.userInfo.birthday ?: LocalDate.now()) {
          presenter.viewState.showDate(dayOfMonth, monthValue, year)
        }
      }
    }
    requireView().findViewById<AppCompatEditText>(MenuR.id.profile_settings_email_input)
      .onTextChanged {
        presenter.userInfo = presenter.userInfo.copy(email = it.toString())
        presenter.updateSaveButton()
      }
    requireView().findViewById<MaterialButton>(MenuR.id.profile_settings_save)
      .setOnClickListener {
        // The values are trimmed, so an input of "  " counts as blank and is rejected below.
        val name = presenter.userInfo.name?.trim()
        val birthday = presenter.userInfo.birthday
        val email = presenter.userInfo.email?.trim()

        // takeIf yields ErrorItem when the check holds, and null otherwise.
        val nameError = ErrorItem.takeIf { name.isNullOrBlank() }
        val birthdayError = ErrorItem.takeIf { birthday == null }
        // ErrorItem marks an empty email, and LoadingItem marks one that fails
        // Patterns.EMAIL_ADDRESS. showItems turns these into the empty message and the format
        // message.
        val emailError: CardViewModelBase? = when {
          email.isNullOrBlank() -> ErrorItem
          !email.matches(Patterns.EMAIL_ADDRESS) -> LoadingItem
          else -> null
        }

        // For example, a blank name with the email "abc" gives [ErrorItem, LoadingItem], so
        // nothing is sent.
        val invalidFields = listOfNotNull(nameError, birthdayError, emailError)

        when {
          invalidFields.isEmpty() -> {
            // Clears old errors and disables the button before the request starts.
            presenter.viewState.showSaving()
            // The !! operators rely on an empty invalidFields, which means name, birthday and
            // email all passed their null checks. The birthday is sent in yyyyMMdd form,
            // EmailSetter receives the trimmed email, and the resulting subscription is handed to
            // the presenter.
            presenter
              .setSubscription(
                presenter.profileService.saveUserInfo(SaveUserInfoRequest(name!!, birthday!!.format(DateTimeFormatters.yyyyMMdd), email!!))
                  .flatMap(ProfileSettingsPresenter.EmailSetter(presenter, email))
                  .subscribe(ProfileSettingsPresenter.SaveSuccess(presenter), ProfileSettingsPresenter.SaveError(presenter))
              )
          }
          else -> presenter.viewState.showItems(nameError, birthdayError, emailError)
        }
      }
  }

  override fun onSaved() {
    // Notifies the parent only when it implements CardsSettingsListener, then closes the sheet.
    runOnUiThread {
      (parentFragment as? CardsSettingsListener)?.onSettingChange()

      dismiss()
    }
  }

  override fun setSaveButtonEnabled(enabled: Boolean) {
    runOnUiThread {
      requireView().findViewById<MaterialButton>(MenuR.id.profile_settings_save)
        .isEnabled = enabled
    }
  }

  override fun showProfile(viewModel: ProfileSettingsViewModel) {
    runOnUiThread {
      // Rewrites every field from the view model, so any text typed earlier is replaced.
      requireView().findViewById<AppCompatEditText>(MenuR.id.profile_settings_name_input)
        .setText(viewModel.name)
      requireView().findViewById<AppCompatEditText>(MenuR.id.profile_settings_birthday_input)
        .setText(viewModel.birthday)
      requireView().findViewById<AppCompatEditText>(MenuR.id.profile_settings_email_input)
        .setText(viewModel.email)
      // The phone number is shown only after passing through the full phone mask.
      requireView().findViewById<AppCompatEditText>(MenuR.id.profile_settings_phone_input)
        .setText(viewModel.phone.formatByPhoneNumberMask(resources))
    }
  }

  override fun showDate(dayOfMonth: Int, month: Int, year: Int) {
    runOnUiThread {
      // The picker is shown as a child fragment under a fixed tag.
      DatePickerFragment.newInstance(dayOfMonth, month, year)
        .safeShow(childFragmentManager, "DatePickerDialog")
    }
  }

  override fun onDateSet(picker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
    // Stores the chosen date, then re-renders all fields from userInfo so the birthday text shows
    // it.
    presenter.userInfo = presenter.userInfo.copy(birthday = LocalDate.of(year, month, dayOfMonth))
    presenter.viewState.showProfile(with(presenter) { userInfo.toViewModel() })
    presenter.updateSaveButton()

    requireView().findViewById<AppCompatEditText>(MenuR.id.profile_settings_birthday_input)
      .let {
        // Moves focus off the birthday field, so that focusing it again fires the focus listener
        // and reopens the picker.
        moveFocusDown(it)
      }
  }

  override fun onCancel(dialog: DialogInterface) {
    // Cancelling also moves focus away, so the field can trigger the picker again.
    requireView().findViewById<AppCompatEditText>(MenuR.id.profile_settings_birthday_input)
      .let {
        moveFocusDown(it)
      }
  }

  override fun showItems(nameItem: CardViewModelBase?, birthdayItem: CardViewModelBase?, emailItem: CardViewModelBase?) {
    runOnUiThread {
      // Each layout shows its message only for a matching marker; a null or other item clears the
      // error.
      requireView().findViewById<TextInputLayout>(MenuR.id.profile_settings_name_layout)
        .showError(
          when (nameItem) {
            ErrorItem -> contextString(MenuR.string.profile_settings_name_empty_error)
            else -> null
          }
        )
      requireView().findViewById<TextInputLayout>(MenuR.id.profile_settings_birthday_layout)
        .showError(
          when (birthdayItem) {
            ErrorItem -> contextString(MenuR.string.profile_settings_birthday_empty_error)
            else -> null
          }
        )
      requireView().findViewById<TextInputLayout>(MenuR.id.profile_settings_email_layout)
        .showError(
          when (emailItem) {
            ErrorItem -> contextString(MenuR.string.profile_settings_email_empty_error)
            LoadingItem -> contextString(MenuR.string.profile_settings_email_format_error)
            else -> null
          }
        )
    }
  }

  override fun showSaving() {
    runOnUiThread {
      // Removes errors left from an earlier failed check.
      requireView().findViewById<TextInputLayout>(MenuR.id.profile_settings_name_layout)
        .showError(null)
      requireView().findViewById<TextInputLayout>(MenuR.id.profile_settings_birthday_layout)
        .showError(null)
      requireView().findViewById<TextInputLayout>(MenuR.id.profile_settings_email_layout)
        .showError(null)
      requireView().findViewById<MaterialButton>(MenuR.id.profile_settings_save)
        .isEnabled = false
    }
  }

  override fun hideSaving() {
    runOnUiThread {
      // Called when saving fails: it re-enables the button and shows a long toast. The toast is
      // skipped when the context is null.
      requireView().findViewById<MaterialButton>(MenuR.id.profile_settings_save)
        .isEnabled = true

      context?.showToastRes(MenuR.string.profile_settings_error_saving, Toast.LENGTH_LONG)
    }
  }

  /**
   * Returns null when no focusable view lies below; otherwise it returns the result of
   * requestFocus.
   */
  private fun moveFocusDown(view: View) : Boolean?{
    return view
      // To go to the next item down, we search the next "focusable" in the "FOCUS_DOWN" direction
      .focusSearch(View.FOCUS_DOWN)?.let { nextView ->
        // and request the focus.
        nextView.requestFocus()
      }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}

// Formats the phone number with the full phone mask from the resources
private fun String.formatByPhoneNumberMask(resources: Resources): String =
  Mask.getOrCreate(resources.resourceString(MenuR.string.profile_settings_phone_field_full_mask), emptyList())
    .apply(CaretString(this, 0), false)
    .formattedText
    .string
