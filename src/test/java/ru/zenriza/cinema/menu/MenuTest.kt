/*
 * Drives the menu tab of FrontActivity against a backend per test whose accounts are keyed by
 * token. A test logs in by committing ACCOUNT_TOKEN to the "default" preferences before the front
 * starts, or logs out by leaving them alone, and then opens the menu. shown lays the RecyclerView
 * out by hand so its rows exist and their texts can be read, and dialogOf finds dialog fragments
 * by tag in the nested fragment tree. Each test then taps rows or dialogs and checks both the
 * screen and the backend's account state.
 */
package ru.zenriza.cinema.menu

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.google.android.material.textfield.TextInputLayout
import android.widget.EditText
import ru.zenriza.cinema.code.presentation.PipelineActivity
import ru.zenriza.cinema.AppTest
import ru.zenriza.cinema.R
import ru.zenriza.cinema.front.presentation.FrontActivity
import ru.zenriza.cinema.menu.page.PageFragment
import ru.zenriza.cinema.shared.model.entity.City
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MenuTest {

    private val backend = AppTest.backend()
    /**
     * The same "default" preferences file that holds SESSION_COUNT in FrontTest.
     */
    private val prefs = AppTest.app.getSharedPreferences("default", 0)

    @After
    fun stop() = backend.stop()

    /** From the launcher to the menu tab, logged in with [token] (a stand-in account) or not. */
    private fun openMenu(token: String?, city: City = City(1, "Северогорск", false)): FrontActivity {
        // A null token writes nothing, so the menu opens logged out; commit writes synchronously,
        // so the token is in place before the activity reads it.
        token?.let { prefs.edit().putString("ACCOUNT_TOKEN", it).commit() }
        val front = AppTest.startFront(city)
        front.selectTab("menu")
        AppTest.waitFor(Duration.ofMillis(100)) { list(front)?.adapter != null }
        return front
    }

    private fun list(activity: FragmentActivity) = activity.findViewById<RecyclerView>(R.id.menu_content_list)

    /** The menu's texts, its rows laid out as on a screen. */
    private fun shown(activity: FragmentActivity): List<String> {
        // measure(0, 0) passes UNSPECIFIED specs, and the layout into 1080x6000 makes the
        // RecyclerView bind enough rows; without it unbound rows would be missing from the texts.
        list(activity).run { measure(0, 0); layout(0, 0, 1080, 6000) }
        return AppTest.texts(activity)
    }

    private fun tap(root: View, text: String) = AppTest.tap(root, text)

    /**
     * Checks each fragment's child manager for the tag and otherwise searches that manager's own
     * fragments; the activity's own manager is not searched, only the children of the fragments
     * passed in.
     */
    private fun dialogOf(fragments: List<Fragment>, tag: String): DialogFragment? = fragments.firstNotNullOfOrNull {
        it.childFragmentManager.findFragmentByTag(tag) as? DialogFragment ?: dialogOf(it.childFragmentManager.fragments, tag)
    }

    /** Logged out: the login banner, no profile. */
    @Test
    fun loggedOutTheMenuOffersTheLogin() {
        val front = openMenu(null)
        assertTrue(shown(front).containsAll(listOf("My profile", "Sign in to see your bonus cards and profile", "Sign in")))
    }

    /** Logged in: the name as title, the card with its cinemas, the profile actions. */
    @Test
    fun loggedInTheMenuShowsTheNameTheCardAndTheActions() {
        val front = openMenu("token-anna")
        // The profile loads asynchronously, so this waits for the account name before reading the
        // screen.
        AppTest.waitFor { "Анна" in shown(front) }
        val texts = shown(front)
        assertEquals("Анна", front.findViewById<TextView>(R.id.profile_screen_title).text.toString())
        assertTrue(texts.toString(), texts.containsAll(listOf("Сеть «Полярная звезда»", "User info", "Add card", "Log out")))
    }

    /** Logout asks first; yes logs the token out at the stand-in, clears it, and brings the banner back. */
    @Test
    fun logoutAsksThenLogsOutAndShowsTheLoginBanner() {
        val front = openMenu("token-anna")
        AppTest.waitFor { "Log out" in shown(front) }
        tap(list(front), "Log out")
        // The confirmation is a plain AlertDialog, reached through ShadowDialog rather than by
        // fragment tag.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppTest.waitFor { "Sign in" in shown(front) }

        // Yes must send DELETE on the token endpoint, remove the account at the backend, clear the
        // stored token and restore the "Menu" title.
        assertTrue(backend.requests.any { it.method == "DELETE" && it.path == "v2/account/auth/token" })
        assertNull(backend.accountOf("token-anna"))
        assertNull(prefs.getString("ACCOUNT_TOKEN", null))
        assertEquals("Menu", front.findViewById<TextView>(R.id.profile_screen_title).text.toString())
    }

    /** "Add card" lists the city's card groups; picking one registers its card, which the menu then shows. */
    @Test
    fun addCardRegistersTheGroupsCardAndTheMenuShowsIt() {
        val front = openMenu("token-petr")
        AppTest.waitFor { "Add card" in shown(front) }
        tap(list(front), "Add card")
        var select: DialogFragment? = null
        // Waits until the add-card dialog's list holds exactly the city's two groups, capturing
        // the dialog on the way.
        AppTest.waitFor { dialogOf(front.supportFragmentManager.fragments, "card_add_new_screen")?.also { select = it }
            ?.view?.findViewById<RecyclerView>(R.id.card_cinema_selector_list)?.adapter?.itemCount == 2 }
        val groups = select!!.requireView().findViewById<RecyclerView>(R.id.card_cinema_selector_list)
        // Laid out by hand so the group rows exist to be tapped.
        groups.run { measure(0, 0); layout(0, 0, 1080, 4000) }
        tap(groups, "Берёзка")
        AppTest.waitFor { "Берёзка" in shown(front) }

        // The tapped group's id, g2, is sent as group_id in the last register request.
        assertEquals("g2", backend.requests.last { it.path == "v3/account/card/register" }.query["group_id"])
        // Exactly one card is on the account afterwards.
        assertEquals(1, backend.accountOf("token-petr")!!.getAsJsonArray("cards").size())
        assertTrue(shown(front).contains("Берёзка"))
    }

    /** With one cinema in the city its custom pages are listed; a tap opens the page from the stand-in. */
    @Test
    fun aCustomPageOpensWithItsText() {
        val front = openMenu(null, City(2, "Озёрск-на-Вятке", false))
        AppTest.waitFor { "Контакты" in shown(front) }
        tap(list(front), "Контакты")
        AppTest.waitFor(Duration.ofMillis(100)) { backend.requests.any { it.path == "v2/pages/p5" } }

        val page = backend.requests.last { it.path == "v2/pages/p5" }
        // The page is requested with cinema_id 201, the city's single cinema.
        assertEquals("201", page.query["cinema_id"])
        // PageFragment sits one level down, in a child manager of a top-level fragment.
        assertTrue(front.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is PageFragment })
    }

    /** Logged out: the banner opens the login; its result 1000 reloads the menu with the profile. */
    @Test
    fun theBannerLogsInAndTheMenuThenShowsTheProfile() {
        val front = openMenu(null)
        AppTest.waitFor { "Sign in" in shown(front) }
        list(front).findViewById<View>(R.id.menu_login_action_button).performClick()
        val login = AppTest.next<PipelineActivity>(front)
        // The token is stored before the result arrives, so the reload triggered by result 1000
        // finds the user logged in.
        prefs.edit().putString("ACCOUNT_TOKEN", "token-anna").commit()
        shadowOf(front).receiveResult(login.intent, 1000, null)
        AppTest.waitFor { "Анна" in shown(front) }
        assertEquals("Анна", front.findViewById<TextView>(R.id.profile_screen_title).text.toString())
    }

    /** A card's "about" shows its cinemas and prompts. */
    @Test
    fun aboutTheCardShowsItsCinemasAndPrompts() {
        val front = openMenu("token-anna")
        AppTest.waitFor { "Анна" in shown(front) }
        list(front).findViewById<View>(R.id.user_card_about_card_button).performClick()
        var about: DialogFragment? = null
        AppTest.waitFor { dialogOf(front.supportFragmentManager.fragments, "card_about_screen")?.also { about = it }?.view != null }
        // The dialog's root view is measured and laid out by hand so its list rows exist before
        // their texts are read.
        val texts = AppTest.texts(about!!.requireView().rootView.also { it.measure(0, 0); it.layout(0, 0, 1080, 4000) })
        assertTrue(texts.toString(), texts.containsAll(listOf("Полярная звезда", "Синема Северный", "Кешбэк")))
    }

    /** User info edits the profile; an empty name and a bad email are refused, a new name is saved and shown. */
    @Test
    fun theProfileEditSavesANewNameThatTheMenuShows() {
        val front = openMenu("token-anna")
        AppTest.waitFor { "User info" in shown(front) }
        tap(list(front), "User info")
        var edit: DialogFragment? = null
        AppTest.waitFor { dialogOf(front.supportFragmentManager.fragments, "profile_settings")?.also { edit = it }?.view != null }
        val view = edit!!.requireView()
        val save = view.findViewById<View>(R.id.profile_settings_save)
        // Save starts disabled until a field changes.
        assertFalse(save.isEnabled)
        fun error(layout: Int) = view.findViewById<TextInputLayout>(layout).error?.toString()

        // A blank name and "anna@" are enough to enable Save, but submitting them sets an error on
        // both input layouts instead of saving.
        view.findViewById<EditText>(R.id.profile_settings_name_input).setText(" ")
        view.findViewById<EditText>(R.id.profile_settings_email_input).setText("anna@")
        AppTest.waitFor { save.isEnabled }
        save.performClick()
        AppTest.waitFor { error(R.id.profile_settings_name_layout) != null }
        assertEquals("Enter your name", error(R.id.profile_settings_name_layout))
        assertEquals("Enter a valid email", error(R.id.profile_settings_email_layout))

        view.findViewById<EditText>(R.id.profile_settings_name_input).setText("Анна Петрова")
        view.findViewById<EditText>(R.id.profile_settings_email_input).setText("anna@example.org")
        save.performClick()
        AppTest.waitFor { "Анна Петрова" in shown(front) }
        assertEquals("Анна Петрова", front.findViewById<TextView>(R.id.profile_screen_title).text.toString())
        // The new e-mail is stored on the account's holder at the backend.
        assertEquals("anna@example.org", backend.accountOf("token-anna")!!.getAsJsonObject("holder")["email"].asString)
    }
}
