/*
 * Hosts the phone-number entry step: it reads its models from the arguments, builds a Dagger
 * component from the activity and application, and injects both itself and its presenter. A masked
 * phone field enables the continue button only when the mask is complete, and it remembers the
 * unmasked value. Continue navigates to the code screen. The toolbar close and the optional skip
 * button both set the same result code and exit through the router.
 */
package ru.zenriza.cinema.code.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.transition.TransitionManager
import com.redmadrobot.inputmask.MaskedTextChangedListener
import javax.inject.Inject
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import ru.zenriza.cinema.code.R
import ru.zenriza.cinema.code.di.DaggerPhoneComponent
import ru.zenriza.cinema.core.di.RouterHolder
import ru.zenriza.cinema.core.model.CinemaSettings
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.findView as byId
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.contextStringFormat
import ru.zenriza.cinema.core.util.getAttrResourceIdOrNull
import ru.zenriza.cinema.core.util.getDrawableSafe
import ru.zenriza.cinema.core.util.makeInvisible
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.core.util.setHtmlText
import ru.zenriza.cinema.core.util.setVisibleOrGone
import ru.zenriza.cinema.core.util.setupToolbar
import ru.zenriza.cinema.styling.R as Rstyling
import ru.zenriza.cinema.app.R as AppR
import ru.zenriza.cinema.widget.MaterialButton

class PhoneFragment : MvpAppCompatFragment(), PhoneView, ResourcesProvider {

    @Inject
    internal lateinit var router: AppRouter

    @InjectPresenter
    internal lateinit var presenter: PhonePresenter

    /**
     * The presenter binder reads this field to construct PhonePresenter, so it must be set before
     * super.onCreate.
     */
    internal var presenterModel: EnumParcelable? = null

    @Inject
    internal lateinit var appInfo: CinemaSettings

    private var viewModel: MarkerParcelable? = null
    /**
     * Controls whether the skip button is shown; it defaults to false when the argument is absent.
     */
    private var skipableScreen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        val arguments = this.arguments!!
        viewModel = arguments.getParcelable("viewModel")
        presenterModel = arguments.getParcelable("presenterModel")
        skipableScreen = arguments.getBoolean("skipable_screen", false)

        if (viewModel == null || presenterModel == null) {
            throw IllegalStateException("You must provide both viewModel and presenterModel to start fragment")
        }

        // Arguments are read before this call because the base onCreate creates the presenter
        // through the binder, which reads presenterModel.
        super.onCreate(savedInstanceState)

        // Injection needs the presenter instance that super.onCreate has bound. The activity must
        // implement Routable and its application HasScreenComponent, or the casts throw.
        activity!!.let {
            DaggerPhoneComponent.builder()
                .coreModule(RouterHolder((it as Routable).router))
                .appComponent((it.application as HasScreenComponent).settings)
                .build()
                .apply {
                    injectPresenter(presenter)
                    injectFragment(this@PhoneFragment)
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.phone, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closing from the toolbar sets the same result code as skipping and as the activity's
        // back press before leaving.
        view.byId<Toolbar>(Rstyling.id.toolbar).setupToolbar(R.string.phone_title, Rstyling.drawable.arrow_close) {
            requireActivity().setResult(1003)
            router.exit()
        }

        // The disclaimer is a format string filled with the sale-conditions URL from settings and
        // rendered as HTML.
        requireView()
            .findViewById<TextView>(R.id.phone_disclaimer)
            .setHtmlText(contextStringFormat(AppR.string.data_usage_explanation, appInfo.saleConditionUrl))

        // When the theme defines the login logo attribute, its drawable is shown; otherwise the
        // logo card is made invisible.
        context?.getAttrResourceIdOrNull(Rstyling.attr.styling_loginLogo)?.let {
            requireView().findViewById<ImageView>(R.id.phone_app_logo_image)
                .setImageDrawable(resources.getDrawableSafe(it, null))
        } ?: requireView().findViewById<CardView>(R.id.phone_app_logo_image_content)
            .run { makeInvisible() }

        with(requireView().findViewById<MaterialButton>(R.id.phone_skip)) {
            setVisibleOrGone(skipableScreen)
            setOnClickListener {
                requireActivity().setResult(1003)
                router.exit()
            }
        }

        requireView().findViewById<EditText>(R.id.phone_field).requestFocus()
        val mask = contextString(R.string.phone_field_full_mask)
        val phoneField = requireView().findViewById<EditText>(R.id.phone_field)
        // Receives the mask's completeness flag and the extracted value. UI changes are posted to
        // the main thread and animated by a delayed transition on the root view.
        val listener = object : MaskedTextChangedListener.ValueListener {
            override fun onTextChanged(valid: Boolean, value: String) {
                runOnUiThread {
                    val group = view as ViewGroup
                    val continueButton = group.byId<View>(R.id.phone_continue)
                    TransitionManager.beginDelayedTransition(group) // Transition start

                    continueButton.isEnabled = valid
                    // Only complete input overwrites extractedPhone, so it keeps the last valid
                    // value while the user edits.
                    if (valid) {
                        extractedPhone = value
                    }
                }
            }
        }
        val maskedListener = MaskedTextChangedListener(mask, phoneField, listener).apply {
            phoneField.addTextChangedListener(this)
            phoneField.onFocusChangeListener = this
        }

        // The code screen gets the field's masked display text for its view model and the
        // extracted value for its presenter. extractedPhone is set only by a valid mask result, so
        // this handler relies on the button being enabled only after one.
        requireView().findViewById<MaterialButton>(R.id.phone_continue).setOnClickListener {
            router.navigateTo(
                "code",
                CodeFragment.newInstance(
                    CodeViewModel(phoneField.text.toString()),
                    CodePresenterModel(extractedPhone)
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private lateinit var extractedPhone: String

    companion object {
        /**
         * These argument keys must match those read in onCreate, where both models are required.
         */
        fun newInstance(
            viewModel: MarkerParcelable,
            presenterModel: EnumParcelable,
            skipableScreen: Boolean
        ): PhoneFragment {
            val fragment = PhoneFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("viewModel", viewModel)
                putParcelable("presenterModel", presenterModel)
                putBoolean("skipable_screen", skipableScreen)
            }
            return fragment
        }
    }
}
