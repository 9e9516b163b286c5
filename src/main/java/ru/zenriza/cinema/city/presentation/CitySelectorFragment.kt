/*
 * Shows a bottom-sheet dialog listing cities, lets the user narrow the list with a search field,
 * and on a tap saves the chosen city through the presenter's storage before chaining the
 * presenter's CinemasLoader and AppInfoHandler. newInstance packs the arguments that onCreate
 * reads before super.onCreate and before Dagger injection, because the CityModule is built from
 * presenterModel. The presenter drives the screen through showLoading, showContent, showError,
 * showEmpty and showCity, and each of them switches to the UI thread first. showCity either hands
 * the city to a host activity that implements CitySelectionListener and dismisses, or restarts the
 * host activity with the city as an extra.
 */
package ru.zenriza.cinema.city.presentation

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import moxy.presenter.InjectPresenter
import ru.zenriza.cinema.city.R
import ru.zenriza.cinema.city.di.CityModule
import ru.zenriza.cinema.city.di.DaggerCitySelectorComponent
import ru.zenriza.cinema.city.model.CitySelectionListener
import ru.zenriza.cinema.city.model.CitySelectorContentViewModel
import ru.zenriza.cinema.city.model.CitySelectorItemViewModel
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.recycler.ModelListAdapter
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.core.util.getAttrColor
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.core.util.setVisibleOrGone
import ru.zenriza.cinema.decoration.SeparatorDecoration
import ru.zenriza.cinema.f.mvp.BaseBottomSheetDialog
import ru.zenriza.cinema.error.codes.FallbackErrorHandler
import ru.zenriza.cinema.error.view.ErrorView2
import ru.zenriza.cinema.shared.model.entity.City
import ru.zenriza.cinema.widget.RichEditText
import ru.zenriza.cinema.widget.TextWatcherAdapter
import ru.zenriza.cinema.widget.state.StateView

class CitySelectorFragment : BaseBottomSheetDialog(),
        CitySelectorView,
        ResourcesProvider,
        ErrorView2 {

    /**
     * A fresh adapter is built for every content update. Each bind colours the title with the
     * accent colour when the model is selected and with the primary text colour otherwise, and
     * shows the selection marker only for the selected model.
     */
    inner class CityAdapter(list: List<CitySelectorItemViewModel>) : ModelListAdapter<CityViewHolder, CitySelectorItemViewModel>(
            list,
            R.layout.city_selector_item
    ) {
        override fun createViewHolder(view: View): CityViewHolder {
            return CityViewHolder(view)
        }

        override fun bind(holder: CityViewHolder, model: CitySelectorItemViewModel) {
            holder.cityTitle.run {
                text = model.city.name

                val color = if (model.selected) R.attr.colorAccent else R.attr.okui_text_color_primary
                setTextColor(holder.view.context.getAttrColor(color))
            }

            holder.selectedView.setVisibleOrGone(model.selected)

            // A new listener is attached on every bind, so a recycled holder's click always refers
            // to the model bound last.
            holder.view.setOnClickListener(CityClickListener(model))
        }

        private inner class CityClickListener(private val model: CitySelectorItemViewModel) : View.OnClickListener {
            override fun onClick(view: View) {
                val city = model.city
                // Saving the city comes first; its result is flat-mapped into the cinema loading,
                // and success goes to AppInfoHandler while any failure in the chain goes to
                // ErrorObserver.
                presenter.storage.saveCity(city)
                        .flatMap(CitySelectorPresenter.CinemasLoader(presenter, city))
                        .subscribe(CitySelectorPresenter.AppInfoHandler(presenter, city), CitySelectorPresenter.ErrorObserver(presenter))
            }
        }
    }

    @InjectPresenter
    lateinit var presenter: CitySelectorPresenter
    override val title: String get() = contextString(R.string.select_city)

    private lateinit var viewModel: MarkerParcelable
    private lateinit var presenterModel: PresenterModel
    private var screenFrom: String? = null

    override val peekHeight: Int
        get() = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments must exist, and a missing parcelable throws IllegalStateException through
        // error(). These fields are filled before super.onCreate and before the component is built
        // below.
        arguments!!.let {
            viewModel = it.getParcelable(KEY_VIEW_MODEL) ?: error("You must provide both viewModel and presenterModel to start fragment")
            presenterModel = it.getParcelable(KEY_PRESENTER_MODEL) ?: error("You must provide both viewModel and presenterModel to start fragment")
            screenFrom = it.getString(KEY_SCREEN_FROM)
        }
        super.onCreate(savedInstanceState)

        // The application must implement HasScreenComponent, or the cast throws
        // ClassCastException. The presenter's dependencies come from CityModule, which wraps
        // presenterModel.
        DaggerCitySelectorComponent.builder()
                .cityModule(CityModule(presenterModel))
                .appComponent((activity!!.application as HasScreenComponent).settings)
                .build()
                .inject(presenter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RichEditText>(R.id.city_selector_dialog_search).getInputField().apply {
            // Either an Enter key event or the IME Done action filters with the field's current
            // text. Returning false leaves the widget's default editor-action handling in place.
            setOnEditorActionListener { _, actionId, keyEvent ->
                if ((keyEvent?.keyCode == KeyEvent.KEYCODE_ENTER) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    presenter.filterCities(view.findViewById<RichEditText>(R.id.city_selector_dialog_search).getText())
                }

                false
            }
            addTextChangedListener(object : TextWatcherAdapter {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Clearing the field reloads the full content instead of filtering with an
                    // empty query.
                    if (s.isNotEmpty()) {
                        presenter.filterCities(s.toString())
                    } else presenter.loadContent()
                }
            })
        }
    }

    override fun createContent(inflater: LayoutInflater, bottomSheetContainer: ViewGroup) {
        inflater.inflate(R.layout.city_selector, bottomSheetContainer, true)
    }

    override fun showContent(content: CitySelectorContentViewModel) {
        runOnUiThread {
            val stateView = view!!.findViewById<StateView>(R.id.state_container)
            // The state view has no content only before the first successful load. The separator
            // decoration is added just then, so repeated updates do not stack decorations.
            val firstLoad = stateView.content == null

            stateView.showContent<View>()

            view!!.findViewById<RecyclerView>(R.id.city_selector_cities).apply {
                // Passing true removes and recycles the views of the old adapter instead of
                // keeping them for reuse.
                swapAdapter(CityAdapter(content.display), true)
                // The filter skips the last item, so no separator is drawn below the final city.
                if (firstLoad) addItemDecoration(SeparatorDecoration(context!!, filter = { ! it.isLast }))
            }
        }
    }

    override fun showError(e: Any?) {
        runOnUiThread {
            showErrorWithAction(e, R.string.error_action_update) {
                presenter.loadContent()
            }
        }
    }

    override fun showLoading() {
        runOnUiThread {
            view!!.findViewById<StateView>(R.id.state_container).showLoading<View>()
        }
    }

    /**
     * An empty result reuses the error screen with FallbackErrorHandler, which gives the same
     * retry action that reloads content.
     */
    override fun showEmpty() {
        runOnUiThread {
            showError(FallbackErrorHandler)
        }
    }

    override fun showCity(city: City) {
        runOnUiThread {
            val activity = activity!!

            val selectorView = (activity as? CitySelectionListener)

            // Without a listener host, the activity relaunches itself with a copy of its own
            // intent that carries the city and the alerts as an ArrayList. SELECTED_SCREEN is
            // added only when screenFrom was given, and the current instance then finishes.
            if (selectorView == null) {
                val intent = Intent(activity.intent).apply {
                    putExtra("CITY", city)
                    putExtra("ALERT", ArrayList(presenter.alerts))
                    screenFrom?.let { putExtra("SELECTED_SCREEN", it) }
                }
                activity.run {
                    startActivity(intent)
                    finish()
                }
            } else {
                selectorView.showCities(city, presenter.alerts)
                dismiss()
            }
        }
    }

    override fun stateView(): StateView {
        return view!!.findViewById(R.id.state_container)
    }

    /**
     * Cancelling with back or an outside tap tells a listener host to close; other hosts get no
     * call.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        (activity as? CitySelectionListener)?.close()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class CityViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val cityTitle: TextView = view.findView(R.id.city_selector_city_title)
        val selectedView: View = view.findView(R.id.city_selector_city_selected)
    }

    companion object factory {

        private const val KEY_VIEW_MODEL: String = "viewModel"
        private const val KEY_PRESENTER_MODEL: String = "presenterModel"
        private const val KEY_SCREEN_FROM = "screenFrom"

        /**
         * This is the way to create the fragment that fills every argument onCreate requires;
         * screenFrom may be null.
         */
        fun newInstance(viewModel: MarkerParcelable,
                        presenterModel: PresenterModel,
                        screenFrom: String?) = CitySelectorFragment().apply {

            val args = Bundle()
            args.putParcelable(KEY_VIEW_MODEL, viewModel)
            args.putParcelable(KEY_PRESENTER_MODEL, presenterModel)
            args.putString(KEY_SCREEN_FROM, screenFrom)

            arguments = args
        }
    }

}
