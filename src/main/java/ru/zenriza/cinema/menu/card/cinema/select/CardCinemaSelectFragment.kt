/*
 * Shows a bottom sheet that lists cinema groups for the user to search and pick from. The fragment
 * is a Moxy view whose presenter is built from a CardCinemaSelectModel. createDialog packs that
 * model into the arguments, and onCreate unpacks it before super.onCreate; Dagger then injects the
 * presenter's dependencies from the hosting activity. Typing or pressing enter/done filters the
 * list, clearing the field reloads it, and tapping a row sends that group's id to the presenter.
 * The presenter answers through the show methods, each run on the UI thread, and navigateBack
 * notifies a listening parent before dismissing.
 */
package ru.zenriza.cinema.menu.card.cinema.select

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.card_cinema_selector.*
import kotlinx.android.synthetic.main.card_cinema_selector_content.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.zenriza.cinema.f.mvp.BaseBottomSheetDialog
import ru.zenriza.cinema.core.di.RouterHolder
import ru.zenriza.cinema.core.navigation.CardsSettingsListener
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.recycler.ModelListAdapter
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextQuantityString
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.core.util.showToast
import ru.zenriza.cinema.decoration.SeparatorDecoration
import ru.zenriza.cinema.error.codes.FallbackErrorHandler
import ru.zenriza.cinema.error.resources.AppResources
import ru.zenriza.cinema.error.view.ErrorView2
import ru.zenriza.cinema.menu.R as MenuResources
import ru.zenriza.cinema.menu.card.CardCinemaGroup
import ru.zenriza.cinema.menu.card.cinema.select.di.DaggerCardCinemaSelectComponentImpl
import ru.zenriza.cinema.widget.TextWatcherAdapter
import ru.zenriza.cinema.widget.state.StateView

class CardCinemaSelectFragment : BaseBottomSheetDialog(), CardCinemaSelectView, ResourcesProvider,
    ErrorView2 {

    @InjectPresenter
    lateinit var cardCinemaSelectPresenter: CardCinemaSelectPresenter

    /**
     * Filled in onCreate from the arguments. provideCardCinemaSelectPresenter dereferences it with
     * !!, so it must be set before the presenter is provided.
     */
    private var selectedModel: CardCinemaSelectModel? = null

    @ProvidePresenter
    fun provideCardCinemaSelectPresenter() = CardCinemaSelectPresenter(selectedModel!!)

    override val title: String
        get() = contextString(MenuResources.string.card_cinema_select_screen_title)

    override fun stateView(): StateView = state_container

    override fun createContent(inflater: LayoutInflater, bottomSheetContainer: ViewGroup) {
        inflater.inflate(MenuResources.layout.card_cinema_selector, bottomSheetContainer, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the model is there whenever the presenter is provided. A
        // missing "presenterModel" throws IllegalStateException, and a null arguments Bundle fails
        // on !!.
        selectedModel = arguments!!.getParcelable("presenterModel") ?: throw IllegalStateException("You must provide both viewModel and presenterModel to start fragment")

        super.onCreate(savedInstanceState)

        // The host activity must implement Routable, and its application must implement
        // HasScreenComponent, or these casts fail. Injection targets the presenter instance, so it
        // comes after super.onCreate.
        DaggerCardCinemaSelectComponentImpl.builder()
            .setCoreDependency(RouterHolder((activity as Routable?)!!.router))
            .setDependencies((activity!!.application as HasScreenComponent).settings)
            .build().inject(cardCinemaSelectPresenter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(card_cinema_selector_search.getInputField()) {
            // Returning false leaves the default editor handling in place. Either an enter key
            // event or the done action filters by the field's current text.
            setOnEditorActionListener { _, actionId, event ->
                if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    cardCinemaSelectPresenter.filterCinemas(card_cinema_selector_search.getText())
                }
                false
            }

            addTextChangedListener(object : TextWatcherAdapter {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Every text change filters the list. An emptied field reloads the full list
                    // instead of filtering by an empty string.
                    when {
                        s.isNotEmpty() -> cardCinemaSelectPresenter.filterCinemas(s.toString())
                        else -> cardCinemaSelectPresenter.reloadCinemas()
                    }
                }
            })
        }
    }

    /**
     * The parent is told to refresh its cards only if it implements CardsSettingsListener; in
     * every case the sheet closes.
     */
    override fun navigateBack() = runOnUiThread {
        (parentFragment as? CardsSettingsListener)?.onCardsChange()
        dismiss()
    }

    override fun showContent(content: List<CardCinemaGroup>) {
        runOnUiThread {
            // Existing content means showContent has already run once. The separator decoration
            // below is therefore added only on the first call and does not stack up on later ones.
            val isAdapterInitialized = state_container.content != null

            state_container.showContent<View>()

            card_cinema_selector_list.apply {
                // A new adapter is built for every result list. Passing true makes swapAdapter
                // remove and recycle the old views.
                swapAdapter(CinemaGroupAdapter(content), true)

                if (!isAdapterInitialized) {
                    // A separator is drawn only for items whose isLast is false.
                    addItemDecoration(SeparatorDecoration(context!!, filter = { !it.isLast }))
                }
            }
        }
    }

    /**
     * An empty result here shows only a toast, while showEmpty routes through the error screen
     * with a reload action.
     */
    override fun showEmptyState() = runOnUiThread {
        context?.showToast(contextString(MenuResources.string.card_cinema_select_error))
    }

    override fun showError(errorCode: Any?) {
        runOnUiThread {
            // The error screen offers an update action that reloads the whole cinema list.
            showErrorWithAction(errorCode, AppResources.StringResources.error_action_update) {
                cardCinemaSelectPresenter.reloadCinemas()
            }
        }
    }

    override fun showLoading() {
        runOnUiThread {
            state_container.showLoading<View>()
        }
    }

    override fun showEmpty() {
        runOnUiThread {
            // FallbackErrorHandler is passed as the error code, so an empty list shows the generic
            // error with its reload action.
            showError(FallbackErrorHandler)
        }
    }

    private inner class CinemaGroupAdapter(list: List<CardCinemaGroup>) : ModelListAdapter<CinemaGroupAdapter.CinemaGroupViewHolder, CardCinemaGroup>(
        list,
        MenuResources.layout.card_cinema_selector_item
    ) {

        inner class CinemaGroupViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            val cinemaTitle: TextView = view.findView(MenuResources.id.card_cinema_selector_item_cinema_title)
            val cinemaAddress: TextView = view.findView(MenuResources.id.card_cinema_selector_item_cinema_address)
        }

        override fun createViewHolder(view: View): CinemaGroupViewHolder {
            val holder = CinemaGroupViewHolder(view)
            holder.view.setOnClickListener {
                // The position is read when the click happens, not at bind time, so the id matches
                // the row even after the list changes.
                val cinemaGroup = items[holder.adapterPosition]
                cardCinemaSelectPresenter.selectCinemaDetails(cinemaGroup.id)
            }
            return holder
        }

        override fun bind(holder: CinemaGroupViewHolder, value: CardCinemaGroup) {
            // A group with several cinemas shows its title, or the network label when the title is
            // null. Below that comes a pluralized count followed by the cinema titles, e.g.
            // cinemas A and B give the count text then ": A, B". A single cinema shows its own
            // title and address. Every group is expected to hold at least one cinema, since get(0)
            // reads the first.
            val titleAndAddress = with(value.cinemas) {
                if (size > 1) {
                    (value.title ?: contextString(MenuResources.string.profile_content_card_cinema_network)) to
                        (contextQuantityString(MenuResources.plurals.cinemas, size) + joinToString(prefix = ": ", transform = { it.cinemaTitle }))
                } else {
                    get(0).cinemaTitle to with(get(0)) { cinemaAddress }
                }
            }

            with(holder) {
                cinemaTitle.text = titleAndAddress.first
                cinemaAddress.text = titleAndAddress.second
            }
        }
    }

    override val peekHeight get() = 3

    companion object {
        /**
         * Use this instead of the constructor, because onCreate requires the "presenterModel"
         * argument it stores.
         */
        fun createDialog(presenterModel: CardCinemaSelectModel) = CardCinemaSelectFragment().apply {
            arguments = Bundle().apply { putParcelable("presenterModel", presenterModel) }
        }
    }
}
