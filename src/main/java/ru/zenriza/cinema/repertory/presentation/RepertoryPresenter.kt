/*
 * Backs the cinema repertory screen. When a view attaches, it logs a screen view. source() loads
 * the repertory for the presenter model's city, pairs each cinema with its contacts entry, and
 * builds one view model from an ordered item list plus first-cinema info; the filter drops any
 * emission with no items. buildRepertoryItems sorts releases into categories by their qualifiers,
 * then mixes those groups with banner, trailer, cinema, news and promo groups. All lateinit fields
 * must be assigned before attachView or source runs, otherwise reading them throws
 * UninitializedPropertyAccessException.
 */
package ru.zenriza.cinema.repertory.presentation

import moxy.InjectViewState
import ru.zenriza.cinema.f.mvp.ContentAttachPresenter
import ru.zenriza.cinema.core.model.ContactsHolder
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.repertory.RepertoryConfigProvider
import ru.zenriza.cinema.repertory.model.RepertoryService
import ru.zenriza.cinema.shared.model.entity.Release
import ru.zenriza.cinema.shared.model.entity.Repertory
import ru.zenriza.cinema.shared.viewmodel.ReleaseMixedModel
import rx.Observable

@InjectViewState
class RepertoryPresenter : ContentAttachPresenter<RepertoryViewModel, RepertoryView>(), ThrowableHandler {

    lateinit var repertoryService: RepertoryService

    lateinit var presenterModel: RepertoryPresenterModel

    lateinit var configuration: RepertoryConfigProvider

    lateinit var contactManager: ContactsHolder

    lateinit var analytics: ScreenEventTracker

    lateinit var errorHandler: ErrorHandler

    var pushData: AnalyticsScreenInfo? = null

    /**
     * While this stays false, onBannerShown records nothing.
     */
    var bannerTrackingEnabled = false

    /**
     * Holds only the latest id, so showing banners A, B, A tracks three previews, while A, A
     * tracks one.
     */
    var lastBannerId: String? = null

    override fun attachView(view: RepertoryView) {
        super.attachView(view)
        // Трекинг перехода с кастомного пуша
        if (pushData?.startedFromScreen == Screen.PUSH_CUSTOM) {
            analytics.trackScreenFull(Screen.REPERTORY, Screen.PUSH_CUSTOM)
        } else {
            analytics.trackScreenFull(Screen.REPERTORY)
        }
    }

    /**
     * Each repertory emission is mapped on its own, and loadConfig is called three times per
     * emission, once for each config value read.
     */
    override fun source(): Observable<RepertoryViewModel> = repertoryService.getRepertory(
        presenterModel.city.id, true, true, true, true, true
    )
        .map { repertory ->
            val primaryItemType = configuration.loadConfig().primaryItemType
            val regularItemType = configuration.loadConfig().regularItemType
            // Each cinema takes the first contacts entry with the same cinemaId. The address uses
            // the cinema's own value first, then the first contact address, then an empty string.
            // A null cinemas list gives an empty list.
            val cinemaContacts = repertory.cinemas?.map { cinema ->
                val cinemaContacts = contactManager.getContacts().find {
                    // Находим контакты для текущего кинотеатра
                    it.cinemaId == cinema.id
                }
                CinemaContacts(
                    cinemaId = cinema.id,
                    title = cinema.title.orEmpty(),
                    address = cinema.address
                        ?: cinemaContacts?.addresses?.firstOrNull()?.value.orEmpty(),
                    phone = cinemaContacts?.phones?.firstOrNull()?.value.orEmpty(),
                    isAboutExist = cinemaContacts?.isAboutExist ?: false
                )
            } ?: emptyList()
            // True only when cinemas is non-null and holds two or more entries; a null list or a
            // single cinema both give false.
            val isSeveralCinemas =
                repertory.cinemas?.size?.let { size ->
                    size > 1
                } ?: false

            val items = buildRepertoryItems(
                repertory = repertory,
                cinemaContacts = cinemaContacts,
                hasSeveralCinemas = isSeveralCinemas
            )

            val cinemaExtendedInfo = configuration.loadConfig().cinemaExtendedInfo
            // Built only from the first cinema, and passed on only when there are not several
            // cinemas; an empty or null cinemas list leaves it null.
            val cinemaInfo = repertory.cinemas?.firstOrNull()?.let { firstCinema -> CinemaInfoViewModel(
                cinemaId = firstCinema.id,
                cinemaContacts = cinemaContacts,
                imageUrl = cinemaExtendedInfo?.imageUrl,
                infoUrl = cinemaExtendedInfo?.infoUrl,
                highlights = cinemaExtendedInfo?.highlights
            ) }
            // cinemaContacts has one entry per cinema, so this is true exactly when the repertory
            // lists one cinema.
            val isSingleCinema = cinemaContacts.size == 1

            RepertoryViewModel(
                items = items,
                cinemaExtendedInfo = if (isSeveralCinemas) null else cinemaInfo,
                primaryItemType = mapConfigTypeToViewType(primaryItemType),
                regularItemType = mapConfigTypeToViewType(regularItemType),
                showCinemaExtendedInfo = isSingleCinema
            )
        }
        .filter { viewModel ->
            viewModel.items.isNotEmpty()
        }

    override fun getClassifier() = errorHandler

    fun onBannerShown(bannerId: String) {
        if (bannerTrackingEnabled && lastBannerId != bannerId) {
            lastBannerId = bannerId
            analytics.trackBannerPreview(bannerId)
        }
    }

    companion object {

        // Тип элемента из конфигурации -> тип view в адаптере
        internal fun mapConfigTypeToViewType(configType: String): Int = when (configType) {
            "item_large_poster" -> 1
            "item_without_genre" -> 2
            else -> 0
        }

        internal fun buildRepertoryItems(
            repertory: Repertory,
            cinemaContacts: List<CinemaContacts>,
            hasSeveralCinemas: Boolean
        ): List<RepertoryItem> {
            // Removes premieres from the now list before Topical uses it, and the set also removes
            // duplicates while keeping order: now [A, B, C] with premieres [B] gives [A, C].
            val now = (repertory.now.toSet() - repertory.premieres).toList()
            // Categories are visited in enum declaration order, which sets the order of the groups
            // below.
            val categories = ReleaseCategory.values()
                .mapNotNull { category ->
                    val releases = when (category) {
                        ReleaseCategory.Premieres -> repertory.premieres
                        // These three use the full now list, so a premiere carrying a matching
                        // qualifier can also show up here.
                        ReleaseCategory.Theatre,
                        ReleaseCategory.Exclusive,
                        ReleaseCategory.ForKids -> repertory.now
                        ReleaseCategory.Soon -> repertory.soon
                        ReleaseCategory.Topical -> now
                    }.filter { release ->
                        when (category) {
                            // В группы "Премьеры" и "Скоро" не нужно попадать фильмам с квалификаторами
                            // custom и alternative
                            ReleaseCategory.Premieres,
                            ReleaseCategory.Soon -> release.qualifiers
                                .none { it == Release.Qualifiers.CUSTOM || it == Release.Qualifiers.ALTERNATIVE }
                            // A release with both ALTERNATIVE and CUSTOM passes both Theatre and
                            // Exclusive, so it appears in two groups.
                            ReleaseCategory.Theatre -> release.qualifiers.contains(Release.Qualifiers.ALTERNATIVE)
                            ReleaseCategory.Exclusive -> release.qualifiers.contains(Release.Qualifiers.CUSTOM)
                            ReleaseCategory.ForKids -> release.qualifiers.contains(Release.Qualifiers.FOR_KIDS)
                            // В группу "Актуальное" не нужно попадать фильмам с какими-либо
                            // квалификаторами
                            ReleaseCategory.Topical -> release.qualifiers.isEmpty()
                        }
                    }

                    // Returning null makes mapNotNull drop categories that have no releases.
                    if (releases.isEmpty()) {
                        return@mapNotNull null
                    } else {
                        // Only the Premieres group is marked primary, and later code looks that
                        // group up by this flag.
                        ReleaseGroupViewModel(
                            category = category,
                            isPrimary = category == ReleaseCategory.Premieres,
                            releases = releases.map {
                                // Expand Release into view model
                                ReleaseMixedModel(it.toViewModel(), it.toPresenterModel())
                            }
                        )
                    }
                }
            val bannersGroup =
                repertory.banners
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { BannerGroupViewModel(it.toList()) }

            val newsGroup =
                repertory.news
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { NewsGroupViewModel(it) }

            val promoGroup = repertory.promo
                ?.takeIf { it.isNotEmpty() }
                ?.let { PromoGroupViewModel(it) }

            // Built only when there are several cinemas. Each cinema is paired with its contacts
            // entry, or with null when none matches.
            val cinemasGroup = repertory
                .cinemas
                ?.takeIf { it.isNotEmpty() && hasSeveralCinemas }
                ?.let { CinemaGroupViewModel(it.map { CinemaInfo(it, cinemaContacts.find { cinemaContact -> cinemaContact.cinemaId == it.id }) }) }

            val trailerGroup = repertory
                .trailers
                ?.takeIf { it.isNotEmpty() }
                ?.let { TrailerGroupViewModel(it) }

            // Основная группа идёт первой, остальные группы перемежаются с трейлерами, кинотеатрами и новостями
            val primaryGroup = categories.find { it.isPrimary }.wrap()

            // List minus list removes the primary group when it exists. The rest are placed as:
            // first group, trailers, second group, cinemas, then the inner groups split around
            // news.
            val items = (categories - primaryGroup)
                .run {
                    val primary = firstOrNull()?.wrap() ?: emptyList()
                    val secondary = getOrNull(1)?.wrap() ?: emptyList()
                    // Groups from index 2 on, or an empty list when two or fewer remain.
                    val inner = takeIf { it.size > 2 }?.subList(2, size) ?: emptyList()

                    // With remaining groups [G1, G2, G3, G4, G5], inner is [G3, G4, G5]: G3 and G4
                    // go before news and G5 after, giving primary, G1, trailers, G2, cinemas, G3,
                    // G4, news, G5. With a single inner group, that group goes before news and
                    // nothing follows.
                    val _inner = if (inner.size > 1) {
                        val i = inner.subList(0, inner.size - 1)
                        val n = inner.last().wrap()
                        n to i
                    } else {
                        emptyList<RepertoryItem>() to inner
                    }

                    primaryGroup + primary + trailerGroup.wrap() + secondary + cinemasGroup.wrap() +
                        _inner.second + newsGroup.wrap() + _inner.first
                }

            // Banners always lead and promo always ends the list, whenever those groups exist.
            return bannersGroup.wrap() + items + promoGroup.wrap()
        }

        /**
         * Turns an absent group into an empty list, so null groups vanish from the concatenations
         * instead of adding null items.
         */
        private fun RepertoryItem?.wrap() = this?.let { listOf(it) } ?: emptyList()

    }
}
