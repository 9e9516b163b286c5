/*
 * Loads the city's releases with the alternative qualifier through ArtService, turns each one into
 * an ArtReleaseItem and wraps the list with the genres in an ArtViewModel that source() emits. The
 * city comes from the injected presenterModel. attachView records an ART screen event after the
 * base attach. Each built model gets the presenter's current selectedGenreId. An empty release
 * list maps to null rather than to a model.
 */
package ru.zenriza.cinema.art.presentation

import javax.inject.Inject
import moxy.InjectViewState
import rx.Observable
import ru.zenriza.cinema.art.presentation.model.ArtReleaseItem
import ru.zenriza.cinema.art.presentation.model.ArtViewModel
import ru.zenriza.cinema.f.mvp.ContentAttachPresenter
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.shared.model.entity.Release

@InjectViewState
class ArtPresenter : ContentAttachPresenter<ArtViewModel, ArtView>(), ThrowableHandler {

    @Inject lateinit var artService: ArtService
    @Inject lateinit var presenterModel: ArtPresenterModel
    @Inject lateinit var analytics: ScreenEventTracker
    @Inject lateinit var errorHandler: ErrorHandler
    override fun getClassifier() = errorHandler

    var selectedGenreId: Int? = null
    /**
     * Holds the last non-empty item list; an empty response leaves the earlier value in place.
     */
    var releases: List<ArtReleaseItem>? = null

    override fun attachView(view: ArtView) {
        super.attachView(view)
        analytics.trackScreen(ScreenEventTracker.Screen.ART)
    }

    override fun source(): Observable<ArtViewModel> = artService
            .getArtReleases(cityId = presenterModel.city.id, qualifiers = Release.Qualifiers.ALTERNATIVE)
            .map {
                val items = mapToItems(it.releases)
                if (items.isNotEmpty()) {
                    releases = items
                    ArtViewModel(items, it.genres).apply {
                        selectedGenreId = this@ArtPresenter.selectedGenreId
                    }
                } else null
            }

    /**
     * Missing title, description or main genre become empty strings, and genresIds is empty when
     * genres is null. For example, a release with no screenshots uses posterUrl as its screenshot.
     */
    private fun mapToItems(list: List<Release>) = list.map {
        val vm = it.toViewModel()
        ArtReleaseItem(
                releaseId = it.id,
                title = vm.title.orEmpty(),
                description = vm.description.orEmpty(),
                genre = vm.genres?.mainGenre.orEmpty(),
                date = vm.cinemaNextDate,
                screenshot = vm.screenshots?.firstOrNull() ?: vm.posterUrl,
                genresIds = it.genres?.map { it.id }.orEmpty(),
                rating = it.rating
        )
    }

}
