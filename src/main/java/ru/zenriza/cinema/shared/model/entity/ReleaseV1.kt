/*
 * Holds one release as parsed from JSON and turns it into the ReleaseViewModel used for display.
 * Gson fills the fields, and @SerializedName maps keys such as age_rating and release_date.
 * toViewModel reads those fields, calling parseDate for the three date strings and tryParseUri for
 * every poster-based URL. Fields the view model has no source for get fixed values:
 * descriptionHtml null, empty countries and screenshots, and a Rating of two nulls. A missing
 * isPremiere becomes false.
 */
package ru.zenriza.cinema.shared.model.entity

import android.net.Uri
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import ru.zenriza.cinema.shared.viewmodel.GenresViewModel
import ru.zenriza.cinema.shared.viewmodel.ReleaseViewModel

@Keep
data class ReleaseV1(
    val id: Long,
    val title: String?,
    @SerializedName("age_rating")
    val ageRating: String?,
    val duration: Int?,
    val year: Long?,
    val director: String?,
    val directors: String?,
    val cast: String?,
    val actors: String?,
    val description: String?,
    val genre: String?,
    val genres: String?,
    @SerializedName("release_date")
    val releaseDate: String?,
    @SerializedName("premiere_date")
    val premiereDate: String?,
    @SerializedName("first_session_date")
    val firstSessionDate: String?,
    val poster: String?,
    val trailer: String?,
    @SerializedName("isPremiere")
    val premiere: Boolean?,
    val calendar: ApiCalendar
) {

    /**
     * Comma lists are split and trimmed: genres "Drama, Comedy" becomes ["Drama", "Comedy"], with
     * "Drama" as the main genre. The poster fills the thumbnail, the poster and the trailer image URLs.
     */
    fun toViewModel() = ReleaseViewModel(
        title = title,
        isPremiere = premiere ?: false,
        ageRating = ageRating,
        description = description,
        descriptionHtml = null,
        year = year?.toString(),
        trailerPreviewUrl = poster?.let { tryParseUri(it) },
        trailerHighQualityUrl = poster?.let { tryParseUri(it) },
        duration = duration,
        genres = genres?.split(",")?.map { it.trim() }?.let { genres ->
            genres.firstOrNull()?.let { GenresViewModel(it, genres) }
        },
        directors = directors?.split(",")?.map { it.trim() },
        cast = cast?.split(",")?.map { it.trim() },
        countries = emptyList(),
        trailerLowQualityUrl = trailer,
        thumbnailUrl = poster?.let { tryParseUri(it) },
        posterUrl = poster?.let { tryParseUri(it) },
        russiaStartDate = releaseDate?.let { parseDate(it, DateTimeFormatter.ISO_DATE) },
        cinemaStartDate = premiereDate?.let { parseDate(it, DateTimeFormatter.ISO_DATE) },
        cinemaNextDate = firstSessionDate?.let { parseDate(it, DateTimeFormatter.ISO_DATE) },
        screenshots = emptyList(),
        rating = Rating(null, null)
    )

    /**
     * Throws DateTimeParseException when the text does not fit the formatter, so one malformed
     * date makes the whole toViewModel call fail. ISO_DATE accepts yyyy-MM-dd, with an optional
     * offset.
     */
    private fun parseDate(date: String, formatter: DateTimeFormatter): LocalDate {
        return LocalDate.parse(date, formatter)
    }

    /**
     * Returns the string form of the parsed Uri rather than the Uri itself, because the view
     * model's URL fields take strings.
     */
    private fun tryParseUri(url: String): String {
        return Uri.parse(url).toString()
    }

}
