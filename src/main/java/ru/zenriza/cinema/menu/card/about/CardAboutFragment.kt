/*
 * Bottom-sheet dialog that lists the cinemas and prompts from a parcelled CardAboutViewModel.
 * createDialog places the model in the arguments. onCreate injects the presenter's tracker and
 * reads the model back. onViewCreated builds the rows in this order: a header only when there are
 * cinemas, then cinema rows, then prompt rows. It hands them to CardAboutAdapter and adds spacing
 * between rows.
 */
package ru.zenriza.cinema.menu.card.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import moxy.presenter.InjectPresenter
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.recycler.ItemSpacingDecoration
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.f.mvp.BaseBottomSheetDialog
import ru.zenriza.cinema.menu.R as MenuResources
import ru.zenriza.cinema.menu.card.di.DaggerCardAboutComponent

class CardAboutFragment : BaseBottomSheetDialog(), ResourcesProvider, CardAboutView {

    private var viewModel: CardAboutViewModel? = null

    @InjectPresenter
    lateinit var cardAboutPresenter: CardAboutPresenter


    override val title: String get() {
        return contextString(MenuResources.string.card_about_screen_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Supplies the ScreenEventTracker that the presenter uses in onFirstViewAttach.
        DaggerCardAboutComponent
            .builder()
            .setAppComponent(
                (requireActivity().application as HasScreenComponent).settings
            )
            .build()
            .inject(cardAboutPresenter)

        // Throws if the fragment has no arguments, or IllegalStateException if no model is stored
        // under the key.
        viewModel = arguments!!.getParcelable("viewModel")
            ?: throw IllegalStateException("You must provide both viewModel and presenterModel to start fragment")
    }

    override fun createContent(
        inflater: LayoutInflater,
        bottomSheetContainer: ViewGroup
    ) {
        inflater.inflate(MenuResources.layout.card_about, bottomSheetContainer, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val cinemaItems = viewModel?.cinemas?.map { CardAboutCinemaItem(it) } ?: emptyList()
        val promptItems = viewModel?.prompts?.map { CardAboutPromptItem(it) } ?: emptyList()

        // With zero cinemas and two prompts the list is just the two prompt rows, with no header.
        val headerItem = if (cinemaItems.isNotEmpty()) {
            listOf(HeaderItem)
        } else {
            kotlin.collections.emptyList()
        }


        val items = headerItem + cinemaItems + promptItems

        requireView()
            .findViewById<RecyclerView>(MenuResources.id.card_about_content_list)
            .apply { adapter = CardAboutAdapter(items) }
        // The filter skips the row whose position is the last index, so each row but the final one
        // gets a 24dp bottom offset; with three rows, rows 0 and 1 are spaced.
        requireView()
            .findViewById<RecyclerView>(MenuResources.id.card_about_content_list)
            .addItemDecoration(ItemSpacingDecoration(
                filter = { it.position != items.size - 1 },
                offsetModifier = { _, outRect -> outRect.set(0, 0, 0, dpToPx(24)) }
            ))
    }

    override val peekHeight: Int get() {
        return 3
    }

    companion object {
        /**
         * Stores the model under the "viewModel" key that onCreate reads back.
         */
        fun createDialog(viewModel: CardAboutViewModel) = CardAboutFragment().apply {
            arguments = Bundle().apply { putParcelable("viewModel", viewModel) }
        }
    }
}
