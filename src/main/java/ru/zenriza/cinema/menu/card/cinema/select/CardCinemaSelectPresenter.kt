package ru.zenriza.cinema.menu.card.cinema.select

import javax.inject.Inject
import moxy.InjectViewState
import ru.zenriza.cinema.f.mvp.ContentPresenter
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.menu.card.CardCinemaGroup
import ru.zenriza.cinema.menu.main.model.ProfileService

@InjectViewState
class CardCinemaSelectPresenter(internal val selectPresenterModel: CardCinemaSelectModel) : ContentPresenter<List<CardCinemaGroup>, CardCinemaSelectView>(), ThrowableHandler {

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var profileService: ProfileService

    @Inject
    lateinit var analytics: ScreenEventTracker

    override fun getClassifier() = errorHandler

    /**
     * Emits only when the mapped list is non-empty and every group has at least one cinema; any
     * other response is dropped.
     */
    override fun source() = profileService.getCinemaGroups(selectPresenterModel.city.id.toString())
            .map(CinemaGroupsMapper)
            .filter(HasCinemasPredicate)

    /**
     * Keeps only groups holding a cinema whose title contains filter, ignoring case. Does nothing
     * while content is null.
     */
    fun filterCinemas(filter: String) {
        content?.let {list ->
            viewState.showContent(list.filter { group -> group.cinemas.find { cinema -> cinema.cinemaTitle.contains(filter, ignoreCase = true)} != null })
        }
    }

    fun reloadCinemas() = loadContent()

    /**
     * Registers a card of the picked group; on success the menu hears of it and the dialog closes.
     */
    fun selectCinemaDetails(groupId: String) {
        setSubscription(profileService.createCard(groupId).subscribe(BackClickAction(this), ShowEmptyStateAction(this)))
    }
}
