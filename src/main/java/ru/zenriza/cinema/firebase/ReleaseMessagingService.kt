/*
 * Receives Firebase Cloud Messaging messages and turns them into system notifications. onCreate
 * injects the CityStore and, on Android O and later, registers the six channels whose ids the
 * message handling uses. onMessageReceived passes each message to createNotificationInfo. That
 * step either broadcasts a ticket update for title-less messages or chooses a tap target, channel,
 * category and priority from the data "type" key. notifyUser then builds the notification and
 * posts it. Titles and bodies are passed through sanitize before display.
 */
package ru.zenriza.cinema.firebase

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import ru.zenriza.cinema.core.city.CityStore
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.util.CurrencyFormatter
import ru.zenriza.cinema.firebase.messaging.MessagingComponent
import ru.zenriza.cinema.shared.model.entity.City

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class ReleaseMessagingService : FirebaseMessagingService() {

    /**
     * Filled in by MessagingComponent in onCreate. It is read only for "release_subscription"
     * messages.
     */
    @Inject lateinit var cityManager: CityStore

    override fun onCreate() {
        super.onCreate()

        // Injection comes first so that cityManager is set before any message reaches
        // onMessageReceived.
        MessagingComponent.builder()
            .setAppComponent((application as HasScreenComponent).settings)
            .build()
            .inject(this)

        // Channels exist only on API 26 and later. On older versions the channel id given to the
        // builder has no effect, and priorityId takes its place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannels = listOf(
                NotificationChannelInfo(
                    R.string.channel_feedback_name,
                    R.string.channel_feedback_description,
                    channelId = "feedback"
                ),
                NotificationChannelInfo(
                    R.string.channel_premieres_name,
                    R.string.channel_premieres_description,
                    channelId = "premieres"
                ),
                NotificationChannelInfo(
                    R.string.channel_seance_soon_name,
                    R.string.channel_seance_soon_description,
                    channelId = "seance_soon"
                ),
                NotificationChannelInfo(
                    R.string.channel_seance_updates_name,
                    R.string.channel_seance_updates_description,
                    channelId = "seance_updates"
                ),
                NotificationChannelInfo(
                    R.string.channel_promotion_name,
                    R.string.channel_promotion_description,
                    channelId = "promotion"
                ),
                NotificationChannelInfo(
                    R.string.channel_release_name,
                    R.string.channel_release_description,
                    channelId = "release_subscription"
                )
            ).map {
                // Every entry keeps the default importance, IMPORTANCE_DEFAULT, because none
                // overrides it. Re-creating a channel that already exists on each service start
                // does not reset settings the user changed.
                NotificationChannel(it.channelId, getString(it.nameResId), it.importance)
                    .apply { description = getString(it.descriptionResId) }
            }

            for (channel in notificationChannels) {
                getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
            }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val notificationData = createNotificationInfo(message)
            ?: return

        notifyUser(notificationData)
    }

    private fun sanitize(rawText: String): String {
        // Matches any single character that is not a letter, digit, punctuation mark, separator,
        // currency symbol or ₽. Emoji and other symbols are examples of what it matches.
        val removeInvalidRegex = Regex("([^\\p{L}\\p{N}\\p{P}\\p{Z}\\p{Sc}₽])")
        val isMarshmallowOrLater = CurrencyFormatter.isMarshmallowOrLater
        val paint = Paint()

        // A matched character is removed only on Marshmallow or later, and only when Paint has no
        // glyph for it. Before Marshmallow every match is kept, so only the trim changes the text.
        // groupValues[0] always exists for a match, so the null branch never removes anything.
        return rawText
            .replace(removeInvalidRegex) { matchResult ->
                matchResult
                    .groupValues
                    .getOrNull(0)
                    .let { char ->
                        when {
                            char == null -> ""
                            isMarshmallowOrLater && !paint.hasGlyph(char) -> ""
                            else -> char
                        }
                    }
            }
            .trim()
    }

    private fun createNotificationInfo(remoteMessage: RemoteMessage): NotificationInfo? {
        // A message with no title in the notification payload or the data is never shown. Its only
        // possible effect is the "sale" broadcast. Any other type is dropped silently.
        if (remoteMessage.notification?.title == null && remoteMessage.data["title"] == null) {
            remoteMessage.data["type"]?.also { type ->
                when(type) {
                    "sale" -> {
                        val saleId = remoteMessage.data["sale_id"]
                        val saleStatus = remoteMessage.data["sale_status"]

                        // Broadcasts the ticket update with sale_id and sale_status as extras.
                        // Either extra may be null when the key is missing from the data.
                        val intent = Intent("ru.zenriza.cinema.TICKET_UPDATE").apply {
                            putExtra("sale_id", saleId)
                            putExtra("sale_status", saleStatus)
                        }

                        sendBroadcast(intent)
                    }
                }
            }
            return null
        }

        // Past the check above, a title exists, so the elvis return never fires. The notification
        // payload wins over the data title.
        val title = remoteMessage.notification?.title ?: remoteMessage.data["title"] ?: return null
        val body = remoteMessage.notification?.body ?: remoteMessage.data["body"]

        // Chooses the tap intent, Bundle extras, channel, category and priority from data["type"].
        // Types that are unknown or missing fall to the generic "repertory" branch.
        val specificInfo = when (remoteMessage.data["type"]) {

            "release_subscription" -> {
                val releaseId = remoteMessage.data["release_id"]
                // Reads the saved city, or null when none is saved
                val city: City? =
                    rx.internal.operators.CachedObservable.from(cityManager.getCity())
                        .toBlocking()
                        .firstOrDefault(null)

                val args = Bundle().apply {
                    putString("SELECTED_SCREEN", "release_detailed")
                    putString("release_id", releaseId)
                    putParcelable("CITY", city)
                    putParcelable("analytics_screen_info", AnalyticsScreenInfo(ScreenEventTracker.Screen.PUSH_RELEASE))
                }

                NotificationSpecificInfo(
                    clickAction = "ru.zenriza.cinema.RELEASE",
                    args = args,
                    channelId = "release_subscription",
                    categoryId = "reminder",
                    priorityId = 1
                )
            }

            "premieres" -> {
                val args = Bundle().apply {
                    putString("SELECTED_SCREEN", "featured")
                    putParcelable("analytics_screen_info", AnalyticsScreenInfo(ScreenEventTracker.Screen.PUSH_PREMIERES))
                }

                NotificationSpecificInfo(
                    clickAction = Intent.ACTION_MAIN,
                    args = args,
                    channelId = "premieres",
                    categoryId = "recommendation",
                    priorityId = -2
                )
            }

            "unapproved" -> {
                val args = Bundle().apply {
                    putString("SELECTED_SCREEN", "ticket")
                    putParcelable("analytics_screen_info", AnalyticsScreenInfo(ScreenEventTracker.Screen.PUSH_UNAPROVED))
                }
                NotificationSpecificInfo(
                    clickAction = Intent.ACTION_MAIN,
                    args = args,
                    channelId = "seance_updates",
                    categoryId = "err",
                    priorityId = 1
                )
            }

            "seance_soon" -> {
                val args = Bundle().apply {
                    putString("SELECTED_SCREEN", "ticket")
                    putParcelable("analytics_screen_info", AnalyticsScreenInfo(ScreenEventTracker.Screen.PUSH_SEANCE_SOON))
                }

                NotificationSpecificInfo(
                    clickAction = Intent.ACTION_MAIN,
                    args = args,
                    channelId = "seance_soon",
                    categoryId = "reminder",
                    priorityId = 1
                )
            }

            "seance_soon_bar" -> {
                val saleId = remoteMessage.data["sale_id"]
                val saleToken = remoteMessage.data["sale_token"]

                val args = Bundle().apply {
                    // Without both sale_id and sale_token, args stay empty and the notification
                    // gets no tap intent.
                    if (saleId != null && saleToken != null) {
                        putString("SELECTED_SCREEN", "subsale")
                        putString("sale_id", saleId)
                        putString("sale_token", saleToken)
                        // A cinema_id that is missing or not numeric is left out of the extras.
                        // The tap still works without it.
                        remoteMessage.data["cinema_id"]?.toIntOrNull()?.let { putInt("cinema_id", it) }
                        putParcelable("analytics_screen_info", AnalyticsScreenInfo(ScreenEventTracker.Screen.PUSH_SEANCE_SOON_BAR))
                    }
                }

                NotificationSpecificInfo(
                    clickAction = "ru.zenriza.cinema.BAR".takeUnless { args.isEmpty },
                    args = args,
                    channelId = "seance_soon",
                    categoryId = "reminder",
                    priorityId = 1
                )
            }

            "feedback" -> {
                val saleId = remoteMessage.data["sale_id"]
                val saleToken = remoteMessage.data["sale_token"]

                val args = Bundle().apply {
                    // Unlike the other types, no SELECTED_SCREEN is set. The FEEDBACK action alone
                    // selects the target. Without both ids there is no tap intent.
                    if (saleId != null && saleToken != null) {
                        putString("sale_id", saleId)
                        putString("sale_token", saleToken)
                        putParcelable("analytics_screen_info", AnalyticsScreenInfo(ScreenEventTracker.Screen.PUSH_FEEDBACK))
                    }
                }

                NotificationSpecificInfo(
                    clickAction = "ru.zenriza.cinema.FEEDBACK".takeUnless { args.isEmpty },
                    args = args,
                    channelId = "feedback",
                    categoryId = "msg",
                    priorityId = -1
                )
            }

            else -> {
                val args = Bundle().apply {
                    putString("SELECTED_SCREEN", "repertory")
                    putParcelable("analytics_screen_info", AnalyticsScreenInfo(ScreenEventTracker.Screen.PUSH_CUSTOM))
                }

                // Null channel and category leave the choice to the channel_id data key or the
                // "promotion" fallback below.
                NotificationSpecificInfo(
                    clickAction = Intent.ACTION_MAIN,
                    args = args,
                    channelId = null,
                    categoryId = null,
                    priorityId = 0
                )
            }
        }

        val specificInfoWithCustomChannel = specificInfo.run {
            // Order of preference: the data channel_id, then the channel for the type, then
            // "promotion". For example, an unknown type with no channel_id lands in "promotion".
            // The result is never null, so the `!!` in notifyUser holds.
            copy(channelId = remoteMessage.data["channel_id"] ?: specificInfo.channelId ?: "promotion")
        }

        return NotificationInfo(
            title = sanitize(title),
            body = body?.let(::sanitize),
            specificInfo = specificInfoWithCustomChannel
        )
    }

    @Suppress("DEPRECATION")
    private fun notifyUser(notificationData: NotificationInfo) {
        // The ID is the current time in seconds, used as both the notification ID and the
        // PendingIntent request code. Two messages in the same second share an ID, so the later
        // replaces the earlier. Distinct request codes keep FLAG_UPDATE_CURRENT from overwriting
        // another notification's extras.
        val notificationID = (System.currentTimeMillis() / 1000L).toInt()
        val pendingIntent = notificationData.specificInfo.clickAction?.let { clickAction -> Intent().run {
            putExtras(notificationData.specificInfo.args)
            action = clickAction
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP

            // Setting the package makes the action resolve only to activities of this app.
            `package` = baseContext.packageName

            PendingIntent.getActivity(
                baseContext,
                notificationID,
                this,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } }

        val bigTextStyle = NotificationCompat.BigTextStyle().setBigContentTitle(notificationData.title)
        // NotificationCompat takes priorityId as a PRIORITY_* value: -2 is MIN, -1 LOW, 0 DEFAULT
        // and 1 HIGH. The category strings are the standard Notification.CATEGORY_* values.
        val notification = NotificationCompat.Builder(baseContext, notificationData.specificInfo.channelId!!)
            .setSmallIcon(R.drawable.icon_notification)
            .setAutoCancel(true)
            .setShowWhen(true)
            .setContentTitle(notificationData.title)
            .setDefaults(Notification.DEFAULT_ALL)
            .setTicker(notificationData.title)
            .setOnlyAlertOnce(true)
            .setCategory(notificationData.specificInfo.categoryId)
            .setPriority(notificationData.specificInfo.priorityId)
            .setContentIntent(pendingIntent)
            .setStyle(bigTextStyle)
            .apply {
                // Reads the accent colour from the "default" preferences. White also serves as the
                // "unset" value, so a stored white is never applied and the system colour stays.
                val colorPrimary = getSharedPreferences("default", 0)
                    .getInt("COLOR_PRIMARY", Color.WHITE)

                if (colorPrimary != Color.WHITE) {
                    setColor(colorPrimary)
                }

                // With no body, the collapsed view shows only the title and the expanded style
                // adds no text.
                notificationData.body?.let {
                    setContentText(it)
                    bigTextStyle.bigText(it)
                }
            }
            .build()

        NotificationManagerCompat.from(baseContext)
            .notify(notificationID, notification)
    }

    /**
     * Ties a channel id to its localized name and description resources. Importance defaults to
     * IMPORTANCE_DEFAULT.
     */
    private data class NotificationChannelInfo(
        @StringRes val nameResId: Int,
        @StringRes val descriptionResId: Int,
        val importance: Int = NotificationManager.IMPORTANCE_DEFAULT,
        val channelId: String
    )

    /**
     * The sanitized text plus the routing details. It is built only by createNotificationInfo, and
     * it is consumed by notifyUser.
     */
    private data class NotificationInfo(
        val title: String,
        val body: String?,
        val specificInfo: NotificationSpecificInfo
    )

    /**
     * clickAction null means no tap intent. channelId is null only before the fallback in
     * createNotificationInfo is applied.
     */
    private data class NotificationSpecificInfo (
        val clickAction: String?,
        val args: Bundle,
        val channelId: String?,
        val categoryId: String?,
        val priorityId: Int
    )

    private companion object
}
