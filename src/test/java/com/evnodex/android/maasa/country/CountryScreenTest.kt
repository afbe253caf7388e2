/*
 * Drives the country screens end to end against the stub servers: the helpers serve data for
 * country 250, refresh it into the app's store, open CountryTabActivity and follow the activities
 * each tap starts. Every wait goes through idleUntil, often with frame() so delayed main-thread
 * work runs too. started() consumes the next started intent, checks its target class and builds
 * that activity, so the tests walk a chain from screen to screen. The tests also check what the
 * use case stored, such as checked checklist entries and push metadata, alongside what the views
 * show.
 */
package com.evnodex.android.maasa.country

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.evnodex.android.maasa.ServerData
import com.evnodex.android.maasa.activities.*
import com.evnodex.android.maasa.adapters.CheckListViewAdapter
import com.evnodex.android.maasa.data.model.SafetyNote
import com.evnodex.android.maasa.data.usecase.CountryUseCase
import com.evnodex.android.maasa.data.usecase.UseCaseHolder
import com.evnodex.android.maasa.helpers.DateUtil
import com.evnodex.android.maasa.idleUntil
import com.evnodex.android.maasa.mvvm.CountryViewModel
import com.evnodex.android.maasa.mvvm.CountryViewModelFactory
import com.evnodex.android.maasa.newProcess
import com.evnodex.android.maasa.ui.WarningsLayout
import com.evnodex.maasa.android.R
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.time.LocalDate
import java.util.Date

/**
 * A getter, so every use reads the current test's application, since Robolectric makes a new one
 * per test.
 */
internal val app get() = RuntimeEnvironment.getApplication()
internal val useCase get() = UseCaseHolder.countryUseCase

/**
 * The map shape of a checklist or list entry as the servers hand it on; lastModified defaults to
 * NOON_1_12.
 */
internal fun entry(title: String, content: String, modified: Long = NOON_1_12) = mapOf("title" to title, "content" to content, "lastModified" to modified)
/**
 * Epoch seconds, not milliseconds: tests add or subtract 86400 to move an entry by exactly one
 * day.
 */
internal const val NOON_1_12 = 1764590400L // 01.12.2025 12:00 UTC

/** France with all that the country pages read. */
internal fun france(vararg fields: Pair<String, Any?>) = ServerData().country("250", "FR", "Frankreich",
    "lastModified" to NOON_1_12, "countryInfo" to "<p>Hauptstadt Paris</p>",
    "emergencyNumberPolice" to "17", "emergencyNumberAmbulance" to "15", "emergencyNumberFireFighter" to "18",
    "representativesInGermanySingular" to listOf(mapOf("title" to "Botschaft Berlin", "content" to "<p>Pariser Platz</p>")),
    "representativesInCountrySingular" to listOf(mapOf("title" to "Botschaft Paris", "content" to "<p>Avenue</p>")),
    "representativesForEmergencySingular" to listOf(mapOf("title" to "Bereitschaft Paris", "content" to "<p>+33 1</p>")),
    "safetyNoteValidInfo" to "<p>Gültig seit heute</p>", "safetyNoteInfoBox" to "<p>Box</p>", "disclaimer" to "<p>Ohne Gewähr</p>",
    "warnings" to listOf(mapOf("Type" to listOf("2"), "Comment" to "Reisewarnung Korsika")),
    "breakingNews" to listOf(
        mapOf("newsTitle" to "Streik", "newsText" to "<p>Züge fallen aus</p>", "viewVariant" to "breaking_news_red"),
        mapOf("newsTitle" to "Märkte", "newsText" to "<p>Kontrollen</p>", "viewVariant" to "breaking_news_grey")),
    "checklist" to mapOf(
        "sicherheit-aktuelles" to entry("Aktuelles", "<p>Demos meiden</p>"),
        "sicherheit-hinweise" to entry("Weitere Hinweise für Ihre Reise", "<p>Taschendiebe</p>", NOON_1_12 - 86400),
        "dokumente" to entry("Reisedokumente", "<p id=\"pass\">Pass genügt</p>", NOON_1_12 - 86400)),
    *fields)

/**
 * Waits only for the LAST_REFRESHED key to exist, so the wait ends once any full refresh in this
 * test has stored it.
 */
internal fun refreshAll() {
    useCase.refreshAll()
    idleUntil { PreferenceManager.getDefaultSharedPreferences(app).contains(CountryUseCase.LAST_REFRESHED) }
}

/**
 * Blocks on the first value of the country flow; null means the country is not stored yet.
 */
internal fun storedCountry(id: String = "250") = runBlocking { useCase.getCountryFlow(id).first() }

/** The country screen as the dashboard opens it, once the country came in. */
internal fun openCountry(id: String = "250"): ActivityController<CountryTabActivity> {
    // The country must be stored before the activity starts, because the screen reads it from the
    // store rather than fetching it itself.
    useCase.refreshCountry(id)
    idleUntil { storedCountry(id) != null }
    val c = Robolectric.buildActivity(CountryTabActivity::class.java,
        Intent(app, CountryTabActivity::class.java).putExtra("PASS_DATA_KEY", id)).setup()
    // The activity's country is filled asynchronously, so frames keep running until it is set.
    idleUntil { frame(); c.get().country != null }
    return c
}

/**
 * Unlike idle(), idleFor moves the paused looper's clock forward 50 ms, so delayed posts due
 * within that time also run.
 */
internal fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

/** The list of tab [i]'s page, once it has rows. */
internal fun CountryTabActivity.page(i: Int): RecyclerView {
    // ViewPager2's fragment adapter tags its fragments "f" plus the item id, which here is the
    // page position.
    findViewById<ViewPager2>(R.id.data_pager).currentItem = i
    var list: RecyclerView? = null
    // list is looked up again each round because the fragment and its view appear only after the
    // pager has laid out; the loop ends only with a non-empty adapter, so the !! below cannot
    // fail.
    idleUntil { frame(); list = supportFragmentManager.findFragmentByTag("f$i")?.view?.findViewById(R.id.list_view); (list?.adapter?.itemCount ?: 0) > 0 }
    return list!!
}

/** Starts the activity that the app started last, checking its class. */
internal fun <A : Activity> started(cls: Class<A>): A {
    // peek leaves the intent queued while waiting; nextStartedActivity then removes it, so each
    // call consumes exactly one started activity.
    idleUntil { shadowOf(app).peekNextStartedActivity() != null }
    val intent = shadowOf(app).nextStartedActivity
    // Intents with only an action, such as ACTION_VIEW or ACTION_DIAL, have no component and would
    // fail here, so tests read those from nextStartedActivity directly.
    assertEquals(cls.name, intent.component?.className)
    return Robolectric.buildActivity(cls, intent).setup().get()
}

internal fun RecyclerView.row(i: Int): View {
    // Only rows that have been laid out have view holders, so the list is scrolled to i and framed
    // until one exists.
    idleUntil { scrollToPosition(i); frame(); findViewHolderForAdapterPosition(i) != null }
    return findViewHolderForAdapterPosition(i)!!.itemView
}

/**
 * from skips leading rows; for example, from = 1 skips the checklist's "Stand" header row so only
 * entry titles are returned.
 */
internal fun RecyclerView.texts(id: Int, from: Int = 0): List<String> {
    idleUntil { frame(); adapter!!.itemCount > from }
    return (from until adapter!!.itemCount).map { row(it).findViewById<TextView>(id).text.toString() }
}

/**
 * Returns "" when nothing has been loaded yet, so contains() checks inside idleUntil keep polling
 * instead of throwing.
 */
internal fun Activity.html(id: Int = R.id.webview): String = shadowOf(findViewById<WebView>(id)).lastLoadDataWithBaseURL?.data ?: ""

/**
 * The title sits in the custom action bar view, not in the default title; a non-AbstractActivity
 * throws ClassCastException.
 */
internal fun Activity.actionBarTitle() = (this as AbstractActivity).supportActionBar!!.customView.findViewById<TextView>(R.id.search_bar).text.toString()

@RunWith(RobolectricTestRunner::class)
class CountryScreenTest {

    @Before
    fun setUp() = newProcess()

    private fun menu(a: Activity) = a.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).menu

    @Test
    fun countryScreenTitleTabsFavouriteRefreshAndMenu() {
        france().serve()
        val c = openCountry()
        val tab = c.get()
        idleUntil { tab.actionBarTitle() == "Frankreich" }
        val tabs = tab.findViewById<TabLayout>(R.id.layout_tabs)
        assertEquals(listOf("Reisevorbereitung", "Vor Ort"), (0..1).map { (tabs.getTabAt(it)!!.customView as TextView).text.toString() })

        // Changing the data and pausing then resuming the screen must be enough for the app to
        // fetch the country again.
        france("countryInfo" to "<p>neu</p>").serve()
        c.pause().resume()
        idleUntil { storedCountry()!!.countryInfo == "<p>neu</p>" }
        france("countryInfo" to "<p>neuer</p>").serve()
        // The menu is inflated asynchronously, so the test waits for the refresh item before
        // tapping it.
        idleUntil { frame(); menu(tab).findItem(R.id.refresh) != null }
        tab.onOptionsItemSelected(menu(tab).findItem(R.id.refresh))
        idleUntil { storedCountry()!!.countryInfo == "<p>neuer</p>" }

        // The topic set is read once and checked after each favourite tap: marking the country
        // adds "country_250", unmarking removes it again.
        val topics = FirebaseMessaging.getInstance().topics
        tab.onOptionsItemSelected(menu(tab).findItem(R.id.favorite_outline))
        // Marking the country as a favourite both stores registeredForPush and swaps the outline
        // icon for the filled one.
        idleUntil { frame(); runBlocking { useCase.getMetaData("250").first() }?.registeredForPush == true && menu(tab).findItem(R.id.favorite).isVisible }
        assertEquals(setOf("country_250"), topics)
        assertFalse(menu(tab).findItem(R.id.favorite_outline).isVisible)
        tab.onOptionsItemSelected(menu(tab).findItem(R.id.favorite))
        idleUntil { frame(); runBlocking { useCase.getMetaData("250").first() }?.favourite == false && topics.isEmpty() && menu(tab).findItem(R.id.favorite_outline).isVisible }

        tab.onOptionsItemSelected(menu(tab).findItem(R.id.settings))
        started(SettingsListActivity::class.java)
        tab.onOptionsItemSelected(menu(tab).findItem(R.id.info))
        started(InfoListActivity::class.java)
    }

    @Test
    fun safetyNotesAndBreakingNews() {
        france().serve()
        // Row 0 of the first page is the safety notes entry, which opens SafetyNoteListActivity.
        openCountry().get().page(0).row(0).performClick()
        val list = started(SafetyNoteListActivity::class.java)
        val rows = list.findViewById<RecyclerView>(R.id.listView)
        // Four rows: the two breaking news items come first in data order, then the checklist
        // entries Aktuelles and Weitere Hinweise; Reisedokumente is not a safety note.
        idleUntil { rows.adapter!!.itemCount == 4 }
        assertEquals(listOf("Streik", "Märkte", "Aktuelles", "Weitere Hinweise für Ihre Reise"), rows.texts(R.id.tv_title))
        assertTrue(list.findViewById<TextView>(R.id.tv_header).text.startsWith("Gültig seit heute"))
        // One warning in the data gives one child view in the warnings layout.
        assertEquals(1, list.findViewById<WarningsLayout>(R.id.warning).childCount)

        rows.row(2).performClick()
        val note = started(SafetyNoteActivity::class.java)
        // The Aktuelles note gets the country's info box put in front of its own content.
        idleUntil { note.html().contains("<p>Box</p><p>Demos meiden</p>") }
        // recreated, as on a rotation, the screen shows the same note
        val again = Robolectric.buildActivity(SafetyNoteActivity::class.java, note.intent).setup().recreate().get()
        idleUntil { again.html().contains("<p>Box</p><p>Demos meiden</p>") }
        assertFalse(again.isFinishing)
        rows.row(0).performClick()
        val red = started(BreakingNewsActivity::class.java)
        idleUntil { red.html(R.id.redWebView).contains("Züge fallen aus") }
        // Only the red breaking news variant produces a page containing C60044; the grey one,
        // checked below, must not.
        assertTrue(red.html(R.id.redWebView).contains("C60044"))
        assertEquals("Streik", red.findViewById<TextView>(R.id.myText).text.toString())
        val redAgain = Robolectric.buildActivity(BreakingNewsActivity::class.java, red.intent).setup().recreate().get()
        idleUntil { redAgain.html(R.id.redWebView).contains("C60044") }
        assertEquals("Streik", redAgain.findViewById<TextView>(R.id.myText).text.toString())
        rows.row(1).performClick()
        val grey = started(BreakingNewsActivity::class.java)
        idleUntil { grey.html(R.id.redWebView).contains("Kontrollen") }
        assertFalse(grey.html(R.id.redWebView).contains("C60044"))
    }

    @Test
    fun checklistStoresChecksAndOpensInfo() {
        france().serve()
        openCountry().get().page(0).row(1).performClick()
        val check = started(CheckListActivity::class.java)
        val rows = check.findViewById<RecyclerView>(R.id.checkListView)
        // One "Stand" header row plus three entries.
        idleUntil { rows.adapter!!.itemCount == 4 }
        // The header shows the newest lastModified among the entries, here Aktuelles at NOON_1_12,
        // since the other two are one day older.
        assertEquals("Stand: 01.12.2025", rows.row(0).findViewById<TextView>(R.id.lastModified).text.toString())
        // Titles are sorted alphabetically rather than in the data's key order.
        assertEquals(listOf("Aktuelles", "Reisedokumente", "Weitere Hinweise für Ihre Reise"), rows.texts(R.id.text_check_box, 1))

        val checked = { runBlocking { useCase.getCheckedTravelPreparation("250").first() }.map { it.travelPreparationContentId } }
        rows.row(1).findViewById<CheckBox>(R.id.check_box).performClick()
        // Checking Aktuelles stores its content id and moves it to the end of the list.
        idleUntil { checked() == listOf("sicherheit-aktuelles") && rows.texts(R.id.text_check_box, 1).last() == "Aktuelles" }
        rows.row(3).findViewById<CheckBox>(R.id.check_box).performClick()
        // Row 3 is now Aktuelles; unchecking it clears the stored checks and moves it back to the
        // front.
        idleUntil { checked().isEmpty() && rows.texts(R.id.text_check_box, 1).first() == "Aktuelles" }

        // With the order restored, row 2 is Reisedokumente, and its info icon opens that entry's
        // content.
        rows.row(2).findViewById<View>(R.id.image_info).performClick()
        val info = started(CheckListInfoActivity::class.java)
        idleUntil { info.html().contains("Pass genügt") }
        // without an entry id the screen stays empty and can still go to the background
        Robolectric.buildActivity(CheckListInfoActivity::class.java, Intent(app, CheckListInfoActivity::class.java)
            .putExtra("PASS_DATA_KEY", "250")).setup().pause().stop().saveInstanceState(Bundle())
    }

    @Test
    fun countryInfo() {
        france().serve()
        // Row 2 of the first page opens the country information.
        openCountry().get().page(0).row(2).performClick()
        val info = started(CountryInfoActivity::class.java)
        idleUntil { info.html().contains("Hauptstadt Paris") }
        assertEquals("Frankreich", info.findViewById<TextView>(R.id.text_country).text.toString())
        assertEquals("Stand: 01.12.2025", info.findViewById<TextView>(R.id.last_changed).text.toString())
    }

    @Test
    fun representativesAndTheirLinks() {
        france().serve()
        // Row 3 of the first page lists the representatives in Germany.
        openCountry().get().page(0).row(3).performClick()
        val reps = started(RepresentativesInGermanyActivity::class.java).findViewById<RecyclerView>(R.id.listView)
        assertEquals(listOf("Botschaft Berlin"), reps.texts(R.id.tv_title))
        reps.row(0).performClick()
        val rep = started(RepresentativeActivity::class.java)
        assertTrue(rep.html().contains("Pariser Platz"))

        val maps = ComponentName("maps", "maps.Main")
        // A geo handler is registered so the app's check for one succeeds; then the maps link is
        // rewritten to a geo: intent with the same query.
        shadowOf(app.packageManager).addActivityIfNotPresent(maps)
        shadowOf(app.packageManager).addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("geo") })
        val web = rep.findViewById<WebView>(R.id.webview)
        val client = shadowOf(web).webViewClient
        assertTrue(client.shouldOverrideUrlLoading(web, request("https://maps.google.com/?q=Pariser+Platz")))
        assertEquals("geo:0,0?q=Pariser+Platz", shadowOf(app).nextStartedActivity.dataString)
        // Any other https link leaves the web view as a plain ACTION_VIEW intent with the same
        // address.
        client.shouldOverrideUrlLoading(web, request("https://www.diplo.de/"))
        shadowOf(app).nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW to "https://www.diplo.de/", it.action to it.dataString) }
    }

    @Test
    fun locallyTabHolidayTimeAndButtons() {
        val day = { d: Long -> LocalDate.now().plusDays(d).toString() }
        // Holidays are only fetched by a full refresh, so before refreshAll the page must show
        // "Keine Feiertage".
        france().holidays("french", day(0) to "Heute", day(3) to "Bald").serve()
        val tab = openCountry().get()
        val rows = tab.page(1)
        val page = tab.supportFragmentManager.findFragmentByTag("f1")!!.requireView()
        val holiday = page.findViewById<TextView>(R.id.text_holiday)
        idleUntil { holiday.text == "Keine Feiertage" }
        refreshAll()
        // The expected text is the holiday three days ahead: the one on today's date is not shown
        // as the next holiday.
        val next = DateUtil.toGermanDate(Date.from(LocalDate.now().plusDays(3).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant()))
        idleUntil { holiday.text == "$next Bald" }
        assertTrue(page.findViewById<TextView>(R.id.text_german_time).text.matches(Regex("Uhrzeit in Deutschland: \\d\\d:\\d\\d")))
        assertEquals(listOf("Reise- und Sicherheitshinweise", "Länderinformationen", "Vertretungen im Reiseland"), rows.texts(R.id.text_regular))

        // Row 2 of the second page opens the representatives in the country.
        rows.row(2).performClick()
        assertEquals(listOf("Botschaft Paris"), started(RepresentativesInCountryActivity::class.java).findViewById<RecyclerView>(R.id.listView).texts(R.id.tv_title))
        page.findViewById<View>(R.id.button_emergency).performClick()
        // data on these activities holds the country id passed on by the button.
        assertEquals("250", started(EmergencyListActivity::class.java).data)
        page.findViewById<View>(R.id.button_i_am_ok).performClick()
        assertEquals("250", started(SmsActivity::class.java).data)
    }

    @Test
    fun linksInContent() {
        france().serve()
        openCountry()
        // The note is opened directly by entry id through the snid extra, as a tap in the note
        // list would.
        val note = Robolectric.buildActivity(SafetyNoteActivity::class.java, Intent(app, SafetyNoteActivity::class.java)
            .putExtra("PASS_DATA_KEY", "250").putExtra("snid", "sicherheit-hinweise")).setup().get()
        val web = note.findViewById<WebView>(R.id.webview)
        val client = shadowOf(web).webViewClient
        val link = { url: String -> client.shouldOverrideUrlLoading(web, request(url)) }

        assertTrue(link("app://content#/dokumente/pass"))
        val page = started(WebViewActivity::class.java)
        idleUntil { page.html().contains("Pass genügt") }
        assertEquals("file:///android_asset/WebRez/#pass", shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadDataWithBaseURL.baseUrl)
        // Without an anchor part, no anchor extra is put on the intent.
        assertTrue(link("app://content#/dokumente"))
        assertFalse(shadowOf(app).nextStartedActivity.hasExtra("anchor"))
        // A link with an empty entry is not handled and starts no activity.
        assertFalse(link("app://content#//"))
        assertNull(shadowOf(app).nextStartedActivity)

        // An http link to that host is loaded inside the same web view, upgraded to https.
        assertTrue(link("http://www.auswaertiges-amt.de/x"))
        assertEquals("https://www.auswaertiges-amt.de/x", shadowOf(web).lastLoadedUrl)
        assertTrue(link("https://example.org/merkblatt.pdf"))
        shadowOf(app).nextStartedActivity.let { assertEquals(listOf(Intent.ACTION_VIEW, "application/pdf"), listOf(it.action, it.type)) }
        // A PDF link over http is also upgraded to https before it is handed to a PDF viewer.
        assertTrue(link("http://example.org/merkblatt.pdf"))
        shadowOf(app).nextStartedActivity.let { assertEquals(listOf("application/pdf", "https://example.org/merkblatt.pdf"), listOf(it.type, it.dataString)) }
        // Only a path that ends in .pdf counts as a PDF; this link starts no activity.
        link("https://example.org/merkblatt.pdf.html")
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun safetyNotesGetInfoBoxBeforeAktuellesAndDisclaimerAfterWeitereHinweise() {
        // Both countries go into the same ServerData, so one serve() offers both; Italy has no
        // info box and no disclaimer.
        france("checklist" to mapOf(
            "sicherheit-aktuelles" to entry("Aktuelles", "<p>A</p>"),
            "dokumente" to entry("Reisedokumente", "<p>D</p>"),
            "sicherheit-hinweise" to entry("Weitere Hinweise für Ihre Reise", "<p>W</p>"),
            "x-y" to entry("Sonstiges", "<p>S</p>")))
            .country("380", "IT", "Italien", "checklist" to mapOf(
                "sicherheit-aktuelles" to entry("Aktuelles", "<p>A</p>"),
                "sicherheit-hinweise" to entry("Weitere Hinweise für Ihre Reise", "<p>W</p>"))).serve()
        val notes = { id: String ->
            useCase.refreshCountry(id)
            idleUntil { storedCountry(id) != null }
            runBlocking { CountryViewModelFactory(id).create(CountryViewModel::class.java).safetyNotes.first() }
        }
        // The info box goes before Aktuelles and the disclaimer after Weitere Hinweise; dokumente
        // is left out while the other entry x-y stays unchanged.
        assertEquals(listOf(
            SafetyNote("sicherheit-aktuelles", "Aktuelles", "<p>Box</p><p>A</p>"),
            SafetyNote("sicherheit-hinweise", "Weitere Hinweise für Ihre Reise", "<p>W</p><p>Ohne Gewähr</p>"),
            SafetyNote("x-y", "Sonstiges", "<p>S</p>")), notes("250"))
        // Without an info box or disclaimer, the contents pass through unchanged.
        assertEquals(listOf("<p>A</p>", "<p>W</p>"), notes("380").map { it.content })
    }

    @Test
    fun checklistHeaderIsTheNewestDateAndCheckedItemsGoLast() {
        // With the country's checklist set to null, the entries come from travelpreparation.json,
        // which only a full refresh loads.
        france("checklist" to null).write("travelpreparation.json", mapOf(
            "b" to entry("Bahn", "<p>B</p>", NOON_1_12 - 86400),
            "c" to entry("Camping", "<p>C</p>", NOON_1_12 + 86400),
            "a" to entry("Auto", "<p>A</p>", NOON_1_12))).serve()
        refreshAll()
        val check = Robolectric.buildActivity(CheckListActivity::class.java,
            Intent(app, CheckListActivity::class.java).putExtra("PASS_DATA_KEY", "250")).setup().get()
        val rows = check.findViewById<RecyclerView>(R.id.checkListView)
        idleUntil { rows.adapter!!.itemCount == 4 }
        // The header takes the newest entry, Camping at NOON_1_12 + 86400, not the first or last
        // in the data.
        assertEquals("Stand: 02.12.2025", rows.row(0).findViewById<TextView>(R.id.lastModified).text.toString())
        assertEquals(listOf("Auto", "Bahn", "Camping"), rows.texts(R.id.text_check_box, 1))
        rows.row(1).findViewById<CheckBox>(R.id.check_box).performClick()
        // Checking Auto moves it behind the unchecked entries; the header date stays the same.
        idleUntil { rows.texts(R.id.text_check_box, 1) == listOf("Bahn", "Camping", "Auto") }
        assertTrue(rows.row(3).findViewById<CheckBox>(R.id.check_box).isChecked)
        assertEquals("Stand: 02.12.2025", rows.row(0).findViewById<TextView>(R.id.lastModified).text.toString())
        // An empty list gives no rows at all, not even a header row.
        assertEquals(0, CheckListViewAdapter().apply { updateList(emptyList()) }.itemCount)
    }
}

/**
 * A minimal main-frame GET request with a user gesture; only the URL varies, and the web view
 * clients under test receive it.
 */
internal fun request(url: String) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}
