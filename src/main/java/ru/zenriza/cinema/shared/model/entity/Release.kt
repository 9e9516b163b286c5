/*
 * Release holds one film release as read through Gson field names and converts itself into two
 * view-layer models. toPresenterModel keeps only the id, while toViewModel derives display values
 * from the other properties. Those values include a premiere flag, image URLs with fallbacks,
 * genre, people and country title lists, trailer links, and dates parsed from ISO strings. Both
 * methods read only the object's own properties, so they can be called in any order and any number
 * of times.
 */
package ru.zenriza.cinema.shared.model.entity

import android.net.Uri
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import ru.zenriza.cinema.shared.viewmodel.GenresViewModel
import ru.zenriza.cinema.shared.viewmodel.ReleasePresenterModel
import ru.zenriza.cinema.shared.viewmodel.ReleaseViewModel

/**
 * Релиз (фильм)
 */
@Keep
data class Release(
    val id: String,
    val title: String?,
    val qualifiers: List<String>, // Premiere if contains "premiere"
    @SerializedName("age_rating") val ageRating: String?,
    val description: String?,
    @SerializedName("description_html") val descriptionHtml: String?,
    val year: String?,
    val poster: String?,
    val thumbnail: String?,
    val duration: Int?,
    val genres: List<IdTitle>?,
    val directors: List<IdTitle>?,
    val cast: List<IdTitle>?,
    val countries: List<IdTitle>?,
    val trailer: Trailer?,
    @SerializedName("russia_start_date") val russiaStartDate: String?,
    @SerializedName("cinema_start_date") val cinemaStartDate: String?,
    @SerializedName("cinema_next_date") val cinemaNextDate: String?,
    val seances: List<ScheduleEntry>?,
    val screenshots: List<String>?,
    val rating: Rating
) {

    /**
     * @return [ru.zenriza.cinema.shared.viewmodel.ReleasePresenterModel]
     */
    fun toPresenterModel(): ReleasePresenterModel {
        // Only the id reaches the presenter model; every other property is left out.
        return ReleasePresenterModel(
            id = id
        )
    }

    /**
     * @return [ru.zenriza.cinema.shared.viewmodel.ReleaseViewModel]
     */
    fun toViewModel(): ReleaseViewModel {

        // List.contains uses exact string equality, so a qualifier spelled "Premiere" would leave
        // isPremiere false.
        val isPremiere = qualifiers.contains("premiere")

        // Thumbnail comes first here and the poster is the fallback; with both null the result is
        // null. This value is passed as thumbnailUrl.
        val posterUri: String? = when {
            thumbnail != null -> tryParseUri(thumbnail)
            poster != null -> tryParseUri(poster)
            else -> null
        }

        // Same two sources in the opposite order, passed as posterUrl, so when only one image is
        // set both URLs are equal.
        val previewUri: String? = when {
            poster != null -> tryParseUri(poster)
            thumbnail != null -> tryParseUri(thumbnail)
            else -> null
        }

        // Null when genres is null or empty; for genres [Drama, Comedy] the result is
        // GenresViewModel("Drama", ["Drama", "Comedy"]).
        val genresViewModel = genres?.let {
            it.firstOrNull()?.let { firstGenre ->
                val Genres = it.map(IdTitle::title)
                GenresViewModel(firstGenre.title, Genres)
            }
        }

        val directorsStrings = directors?.map(IdTitle::title)
        val castStrings = cast?.map(IdTitle::title)

        val countriesStrings = countries?.map(IdTitle::title)
        val trailerUrlLow = trailer?.lowQuality
        val trailerUrlHigh = trailer?.highQuality
        val trailerThumbnail = trailer?.thumbnail

        // Each initializer reads the property of the same name, and the local val then shadows it.
        // A string that is not ISO formatted, such as "14.03.2019" instead of "2019-03-14", makes
        // LocalDate.parse throw, and the exception leaves toViewModel.
        val russiaStartDate = russiaStartDate?.let {
            parseDate(it, DateTimeFormatter.ISO_DATE)
        }

        val cinemaStartDate = cinemaStartDate?.let {
            parseDate(it, DateTimeFormatter.ISO_DATE)
        }

        val cinemaNextDate = cinemaNextDate?.let {
            parseDate(it, DateTimeFormatter.ISO_DATE)
        }

        return ReleaseViewModel(
            title = title,
            isPremiere = isPremiere,
            ageRating = ageRating,
            description = description,
            descriptionHtml = descriptionHtml,
            year = year,
            thumbnailUrl = posterUri,
            posterUrl = previewUri,
            duration = duration,
            genres = genresViewModel,
            directors = directorsStrings,
            cast = castStrings,
            countries = countriesStrings,
            trailerLowQualityUrl = trailerUrlLow,
            trailerHighQualityUrl = trailerUrlHigh,
            trailerPreviewUrl = trailerThumbnail,
            russiaStartDate = russiaStartDate,
            cinemaStartDate = cinemaStartDate,
            cinemaNextDate = cinemaNextDate,
            screenshots = screenshots,
            rating = rating
        )
    }

    private fun parseDate(date: String, formatter: DateTimeFormatter): LocalDate {
        return LocalDate.parse(date, formatter)
    }

    /**
     * Returns the string form of the parsed android.net.Uri.
     */
    private fun tryParseUri(uri: String): String {
        return Uri.parse(uri).toString()
    }

    /**
     * String values that can appear in qualifiers.
     */
    object Qualifiers {
        private const val PREMIERE = "premiere"
        const val CUSTOM = "custom"
        const val ALTERNATIVE = "alternative"
        const val FOR_KIDS = "for_kids"
    }
}
