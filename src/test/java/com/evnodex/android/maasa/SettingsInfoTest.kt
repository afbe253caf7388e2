/*
 * Drives the settings, info and explanation screens, reached through the dashboard menu. It checks
 * the offline notice and RefreshPreference's enabled, progress and text states. online switches
 * connectivity by setting the ConnectivityManager shadow's active network, broadcasting
 * CONNECTIVITY_ACTION and idling the main looper. Views are found by walking the decor view tree
 * and matching TextViews against string resources. Started intents are taken in order from the
 * application's shadow, so each check reads what the preceding click started.
 */
package com.evnodex.android.maasa

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.evnodex.android.maasa.activities.DashboardActivity
import com.evnodex.android.maasa.activities.ExplanationActivity
import com.evnodex.android.maasa.activities.InfoActivity
import com.evnodex.android.maasa.activities.InfoListActivity
import com.evnodex.android.maasa.activities.SettingsListActivity
import com.evnodex.android.maasa.data.usecase.CountryUseCase
import com.evnodex.android.maasa.data.usecase.UseCaseHolder
import com.evnodex.android.maasa.fragments.SettingsFragment
import com.evnodex.android.maasa.ui.RefreshPreference
import com.evnodex.maasa.android.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration

/** Settings, info, the offline notice and RefreshPreference's states. */
@RunWith(RobolectricTestRunner::class)
class SettingsInfoTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the preferences are fetched after newProcess has run for the test.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    @Before
    fun setUp() = newProcess()

    /**
     * Advances the main looper by one second, so posted UI work runs.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    /**
     * Each poll first idles the main looper for 100 ms, so main-thread work such as binding list
     * rows can happen between checks.
     */
    private fun until(condition: () -> Boolean) = idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); condition() }
    /**
     * Removes and returns the oldest intent recorded as started, or null when none is left.
     */
    private fun started() = shadowOf(app).nextStartedActivity

    /** The intent the dashboard's menu item starts. */
    private fun fromDashboard(item: Int): Intent {
        // The dashboard is started with COUNTRY_KEY present but null.
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java,
            Intent(app, DashboardActivity::class.java).putExtra(DashboardActivity.COUNTRY_KEY, null as String?)).setup().get()
        shadowOf(dashboard).clickMenuItem(item)
        return started()
    }

    private fun online(on: Boolean) {
        val state = if (on) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        // Builds a Wi-Fi NetworkInfo, marked available, whose state and detailed state are both
        // connected or both disconnected.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            if (on) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, state))
        // Silences only the deprecation warning on CONNECTIVITY_ACTION.
        @Suppress("DEPRECATION")
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        settle()
    }

    /**
     * Depth-first sequence of a view and all its descendants, the view itself first.
     */
    private fun View.all(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())
    /**
     * The first TextView showing exactly the given string resource, or null when none is shown.
     */
    private fun Activity.text(text: Int) = window.decorView.all().filterIsInstance<TextView>().firstOrNull { it.text.toString() == getString(text) }
    /**
     * Walks up from the found text to the view held directly by a RecyclerView, which is the row
     * that takes the click. If the text is missing or not in a RecyclerView, first throws
     * NoSuchElementException.
     */
    private fun Activity.row(text: Int): View = generateSequence<View>(text(text)) { it.parent as? View }.first { it.parent is RecyclerView }

    @Test
    fun settingsOpenAppDetailsAndTheExplanationAndRefreshNowRunsTheFullRefreshOnceConfirmed() {
        ServerData().country("250", "FR", "Frankreich").serve()
        val s = Robolectric.buildActivity(SettingsListActivity::class.java, fromDashboard(R.id.settings)).setup().get()
        settle()
        s.row(R.string.notifications).performClick()
        started().let {
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, it.action)
            // A package URI for this app, so the system opens this app's details screen.
            assertEquals("package:${app.packageName}", it.dataString)
        }
        s.row(R.string.explanation).performClick()
        assertEquals(ExplanationActivity::class.java.name, started().component!!.className)

        s.findViewById<View>(R.id.refresh_button).performClick()
        // The click alone must not refresh; the refresh waits for the dialog's positive button.
        assertFalse(prefs.contains(CountryUseCase.LAST_REFRESHED))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { prefs.contains(CountryUseCase.LAST_REFRESHED) }
        assertNotNull(runBlocking { UseCaseHolder.countryUseCase.getCountryFlow("250").first() })
    }

    @Test
    fun refreshPreferenceIsDisabledWithProgressWhileSyncingAndWithTheOfflineTextWhileOffline() {
        ServerData().serve()
        val s = Robolectric.buildActivity(SettingsListActivity::class.java, fromDashboard(R.id.settings)).setup().get()
        settle()
        val fragment = s.supportFragmentManager.findFragmentById(R.id.layout_fragment) as SettingsFragment
        val refresh = fragment.findPreference<RefreshPreference>("refreshNowKey")!!
        val text = { s.findViewById<TextView>(R.id.button_text) }
        val bar = { s.findViewById<ProgressBar>(R.id.progressBar) }
        val click = { s.findViewById<View>(R.id.refresh_button).performClick(); ShadowDialog.getLatestDialog() }

        // 0.25 shows as 250 on the bar, which is syncProgress times 1000. While syncing, the
        // preference is disabled, the text hidden and a click opens no dialog.
        refresh.syncProgress = 0.25f
        settle()
        assertFalse(refresh.isEnabled)
        assertTrue(bar().isVisible)
        assertEquals(250, bar().progress)
        assertFalse(text().isVisible)
        assertNull(click())

        online(false)
        // Offline with no sync running, the bar is hidden and the offline text replaces the button
        // label.
        refresh.syncProgress = 0f
        assertFalse(refresh.isEnabled)
        assertFalse(bar().isVisible)
        assertTrue(text().isVisible)
        assertEquals(s.getString(R.string.offline_setting), text().text.toString())
        assertNull(click())

        online(true)
        // A progress of 1 counts as done; back online, the preference is enabled, shows refreshNow
        // and a click opens the dialog.
        refresh.syncProgress = 1f
        settle()
        assertTrue(refresh.isEnabled)
        assertFalse(bar().isVisible)
        assertEquals(s.getString(R.string.refreshNow), text().text.toString())
        assertTrue(click()!!.isShowing)

        // offline before the preference is first shown
        online(false)
        // A new settings screen built while offline must show the offline text from its first
        // binding, with no connectivity change after it.
        val again = Robolectric.buildActivity(SettingsListActivity::class.java).setup().get()
        settle()
        assertEquals(s.getString(R.string.offline_setting), again.findViewById<TextView>(R.id.button_text).text.toString())
    }

    @Test
    fun infoListsTheAboutUsEntriesAndARowOpensItsHtml() {
        ServerData().list("aboutus", "impressum" to "Impressum", "datenschutz" to "Datenschutz").serve()
        UseCaseHolder.countryUseCase.refreshAll()
        idleUntil { prefs.contains(CountryUseCase.LAST_REFRESHED) }
        val info = Robolectric.buildActivity(InfoListActivity::class.java, fromDashboard(R.id.info)).setup().get()
        val list = info.findViewById<RecyclerView>(R.id.list_view)
        // Rows are bound after the data arrives, so until keeps idling until both are there.
        until { list.childCount == 2 }
        val titles = list.children.map { it.findViewById<TextView>(R.id.text_regular).text.toString() }.toList()
        assertEquals(setOf("Impressum", "Datenschutz"), titles.toSet())
        // titles was built from the children in order, so its index is the child position.
        list.getChildAt(titles.indexOf("Datenschutz")).performClick()
        val next = started()
        assertEquals(InfoActivity::class.java.name, next.component!!.className)
        assertEquals("datenschutz", next.getStringExtra("PASS_DATA_KEY"))
        val web = shadowOf(Robolectric.buildActivity(InfoActivity::class.java, next).setup().get().findViewById<WebView>(R.id.webview))
        // The poll waits until the WebView has been given HTML containing the datenschutz entry's
        // content.
        until { web.lastLoadDataWithBaseURL?.data?.contains("<p>Datenschutz</p>") == true }
    }

    @Test
    fun offlineShowsADismissibleSnackbarOnEveryScreenThatBackOnlineHides() {
        ServerData().serve()
        // Offline before the screen exists, so the notice must show on a screen started while
        // offline.
        online(false)
        val info = Robolectric.buildActivity(InfoListActivity::class.java).setup().get()
        settle()
        assertNotNull(info.text(R.string.snackbar_offline_note))
        online(true)
        assertNull(info.text(R.string.snackbar_offline_note))

        online(false)
        assertNotNull(info.text(R.string.snackbar_offline_note))
        val settings = Robolectric.buildActivity(SettingsListActivity::class.java).setup().get()
        settle()
        assertNotNull(settings.text(R.string.snackbar_offline_note))
        // Clicks the notice's action, found by the platform's OK string.
        settings.window.decorView.all().filterIsInstance<TextView>().first { it.text.toString() == settings.getString(android.R.string.ok) }.performClick()
        settle()
        // Dismissing on one screen also hides the notice on the other screen that is still open.
        assertNull(settings.text(R.string.snackbar_offline_note))
        assertNull(info.text(R.string.snackbar_offline_note))
        online(true)
        // After a dismissal, going online and then offline again brings the notice back.
        online(false)
        assertNotNull(settings.text(R.string.snackbar_offline_note))
    }
}
