/*
 * Robolectric tests that drive DashboardActivity against content served by ServerData, each
 * starting from newProcess. The app does its work on background threads, so the tests poll. until
 * runs 100 ms of main-looper time before each check, and settle gives half a second of real time.
 * started consumes the intents the app launched, one per call, so every launch the tests check is
 * read exactly once.
 */
package com.evnodex.android.maasa

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager2.widget.ViewPager2
import com.evnodex.android.maasa.activities.AbstractActivity
import com.evnodex.android.maasa.activities.CountryTabActivity
import com.evnodex.android.maasa.activities.EmergencyCaseListActivity
import com.evnodex.android.maasa.activities.DashboardActivity
import com.evnodex.android.maasa.adapters.FavoriteListViewAdapter
import com.evnodex.android.maasa.adapters.viewholder.GenericViewHolder
import com.evnodex.android.maasa.data.model.CountryMetaData
import com.evnodex.android.maasa.data.usecase.CountryUseCase
import com.evnodex.android.maasa.data.usecase.UseCaseHolder
import com.evnodex.android.maasa.mvvm.LocationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.evnodex.maasa.android.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.util.Collections

/** The dashboard: favourites, country search, current location, and the rules of its search, warnings and permissions. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    private val app = RuntimeEnvironment.getApplication()
    private val fine = Manifest.permission.ACCESS_FINE_LOCATION

    @Before
    fun setUp() {
        newProcess()
        // as on a phone: the search field cleared on resume stays unfocused until tapped
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
    }

    /**
     * refreshAll runs in the background, so load waits until LAST_REFRESHED is stored in the
     * default preferences before any test reads the content.
     */
    private fun load(data: ServerData) {
        data.serve()
        UseCaseHolder.countryUseCase.refreshAll()
        idleUntil { PreferenceManager.getDefaultSharedPreferences(app).contains(CountryUseCase.LAST_REFRESHED) }
    }

    /** The dashboard as the splash opens it. */
    private fun dashboard() = Robolectric.buildActivity(DashboardActivity::class.java,
        Intent(app, DashboardActivity::class.java).putExtra(DashboardActivity.COUNTRY_KEY, null as String?)).setup()

    /** Half a second of real time for the app's background threads, the main looper kept running. */
    private fun settle() = repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    /**
     * The block handed to idleUntil first advances the main looper by 100 ms and then checks the
     * condition, so posted work can run between checks.
     */
    private fun until(condition: () -> Boolean) = idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); condition() }

    /**
     * Builds one travel warning as the server sends it: its types as a list of strings and its
     * text under Comment.
     */
    private fun warning(comment: String, vararg types: String) = mapOf("Type" to types.toList(), "Comment" to comment)

    /**
     * requestFocus comes first, as a tap would give it. setQuery with submit false changes the
     * text the way typing does, without submitting the query.
     */
    private fun Activity.search(query: String) = findViewById<SearchView>(R.id.search_bar).run { requestFocus(); setQuery(query, false) }
    /**
     * Only rows that are laid out as children are returned, not every item of the adapter.
     */
    private fun Activity.rows() = findViewById<RecyclerView>(R.id.view_list).children.toList()
    private fun Activity.names() = rows().map { it.name().toString() }
    private fun View.name(): CharSequence = findViewById<TextView>(R.id.text_country_name).text
    private fun View.warnings() = findViewById<ViewGroup>(R.id.warnings).children.map { it as TextView }.toList()
    /**
     * Returns the text under each bold StyleSpan; for example, Italien with a bold span over its
     * first two letters gives [It].
     */
    private fun CharSequence.bold() = (this as Spanned).let { s ->
        s.getSpans(0, length, StyleSpan::class.java).filter { it.style == Typeface.BOLD }.map { s.substring(s.getSpanStart(it), s.getSpanEnd(it)) }
    }
    /**
     * Every view of the tree depth first, root first, so views nested at any depth are included.
     */
    private fun View.all(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())
    /**
     * Returns the first TextView anywhere in the window whose text equals the given string
     * resource, or null. Because it searches the whole decor view, text inside a snackbar is found
     * as well.
     */
    private fun Activity.text(text: Int) = window.decorView.all().filterIsInstance<TextView>().firstOrNull { it.text.toString() == getString(text) }
    /**
     * Robolectric removes the intent it returns, so each call yields the next launch not yet read.
     */
    private fun started() = shadowOf(app).nextStartedActivity

    @Test
    fun favouritesShowInATwoColumnGridElseTheEmptyLayoutAndATapOpensTheCountry() {
        // France gets an existing image file as appPicture, so its favourite row has a picture to
        // load; Italy has none.
        val picture = File("src/main/res/drawable/emergency_police.png").absolutePath
        load(ServerData().country("250", "FR", "Frankreich", "appPicture" to picture).country("380", "IT", "Italien").country("040", "AT", "Österreich"))
        val a = dashboard().get()
        // With no favourites yet, the empty layout shows and the pinned content stays hidden.
        until { a.findViewById<View>(R.id.emptyLayout).isVisible }
        assertFalse(a.findViewById<View>(R.id.pinnedContent).isVisible)

        // Italy is marked before France, yet the grid lists FRANKREICH first, in capitals.
        runBlocking { listOf("380", "250").forEach { UseCaseHolder.countryUseCase.saveMetaData(CountryMetaData(it, true)) } }
        val grid = a.findViewById<RecyclerView>(R.id.list)
        until { grid.childCount == 2 && a.findViewById<View>(R.id.pinnedContent).isVisible }
        assertFalse(a.findViewById<View>(R.id.emptyLayout).isVisible)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(listOf("FRANKREICH", "ITALIEN"), grid.children.map { it.name().toString() }.toList())
        // France's row, rebound for Italy (no picture) as when recycled, shows no picture
        val image = { grid.getChildAt(0).findViewById<ImageView>(R.id.image_note_pager).drawable }
        until { image() != null }
        (grid.adapter as FavoriteListViewAdapter).onBindViewHolder(grid.getChildViewHolder(grid.getChildAt(0)) as GenericViewHolder, 1)
        // settle gives any image load still running for France time to finish, so a late load that
        // puts France's picture back fails the assertion.
        settle()
        assertEquals(null, image())
        // The second child is Italy, so the started CountryTabActivity carries 380 under
        // PASS_DATA_KEY, the key SavableAbstractActivity reads.
        grid.getChildAt(1).performClick()
        started().let {
            assertEquals(CountryTabActivity::class.java.name, it.component!!.className)
            assertEquals("380", it.getStringExtra("PASS_DATA_KEY"))
        }
        // the dashboard's emergency button
        a.findViewById<View>(R.id.emergency_float_button).performClick()
        assertEquals(EmergencyCaseListActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun typingFiltersBoldsShowsWarningsAndARowOpensTheCountryAndResumeRefreshesWarnings() {
        val data = ServerData().country("250", "FR", "Frankreich").country("380", "IT", "Italien", "warnings" to listOf(warning("Norden", "2")))
        load(data)
        val c = dashboard()
        val a = c.get()
        a.search("I")
        until { a.names() == listOf("Italien") }
        assertTrue(a.findViewById<View>(R.id.country_list).isVisible)
        // Mixed case still matches, and the bold part keeps the name's own case, It and not iT.
        a.search("iT")
        until { a.rows().single().name().bold() == listOf("It") }
        assertEquals(listOf("Norden"), a.rows().single().warnings().map { it.text.toString() })

        // A query with no match shows the empty-list warning and hides the list; the next match
        // brings the list back.
        a.search("xy")
        until { a.findViewById<View>(R.id.empty_list_warning).isVisible }
        assertFalse(a.findViewById<View>(R.id.view_list).isVisible)
        a.search("ital")
        until { a.findViewById<View>(R.id.view_list).isVisible && a.names() == listOf("Italien") }
        a.rows().single().performClick()
        started().let {
            assertEquals(CountryTabActivity::class.java.name, it.component!!.className)
            assertEquals("380", it.getStringExtra("PASS_DATA_KEY"))
        }

        // The server now sends Italy with another warning, and resuming the dashboard makes the
        // row show Süden instead of Norden.
        data.country("380", "IT", "Italien", "warnings" to listOf(warning("Süden", "1")))
        c.pause().resume()
        // The search field is cleared on resume, so the query is typed again.
        a.search("ital")
        until { a.rows().singleOrNull()?.warnings()?.map { it.text.toString() } == listOf("Süden") }
    }

    @Test
    fun searchMatchesPrefixesOfNamesAndAlternativeNamesAndBoldsOnlyTheMatchInTheName() {
        load(ServerData()
            .country("250", "FR", "Frankreich", "alternativeName" to "Französische Republik, Korsika: siehe Frankreich")
            .country("070", "BA", "Bosnien und Herzegowina", "alternativeName" to "Herzegowina"))
        val a = dashboard().get()
        // FRANK bolds Frank in the name. The spaces around korsika are ignored, and it matches a
        // word of France's alternative name only, so nothing in the name is bold. herz matches the
        // word Herzegowina inside Bosnia's name and bolds Herz there.
        listOf("FRANK" to "Frank", " korsika " to null, "herz" to "Herz").forEach { (query, bold) ->
            a.search(query)
            until { a.names().size == 1 && a.rows()[0].name().bold() == listOfNotNull(bold) }
        }
        assertEquals(listOf("Bosnien und Herzegowina"), a.names())
        // reich lies inside Frankreich but starts no word of any name or alternative name, so no
        // country matches.
        a.search("reich")
        until { a.findViewById<View>(R.id.empty_list_warning).isVisible }

        // with the list's view gone (replaced, kept on the back stack), a new list reaches no view
        val crashes = mutableListOf<Throwable>()
        // Exceptions thrown on this thread go into the list instead of ending the run, so the
        // assertion below can report them.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        a.supportFragmentManager.beginTransaction().replace(R.id.country_list, Fragment()).addToBackStack(null).commit()
        a.supportFragmentManager.executePendingTransactions()
        // A refresh of France gives the list new data to deliver while the list fragment has no
        // view; settle gives it time to arrive.
        runBlocking { UseCaseHolder.countryUseCase.refreshCountryAsync("250").await() }
        settle()
        // The handler is removed again so that later tests on this thread are not affected.
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun warningsLayoutShowsOneLayoutPerTravelWarningByItsHighestTypeLeastSevereFirst() {
        // Six warnings are sent. The expected result below shows four layouts: Keine (type 0) and
        // Nur Pandemie (type 3 alone) get none.
        load(ServerData().country("887", "YE", "Jemen", "warnings" to listOf(warning("Teil", "1"), warning("Keine", "0"),
            warning("Pandemie Reise", "3", "2"), warning("Pandemie Teil", "1", "3"), warning("Reise", "1", "2"), warning("Nur Pandemie", "3"))))
        val a = dashboard().get()
        a.search("jemen")
        until { a.rows().singleOrNull()?.warnings()?.isNotEmpty() == true }
        // Layouts are told apart by the colour of their ColorDrawable background, so the four
        // layouts must keep distinct colours for this map to work.
        val layouts = listOf(R.layout.warning_travel, R.layout.warning_part_travel, R.layout.warning_pandemic_travel, R.layout.warning_pandemic_part_travel)
            .associateBy { (LayoutInflater.from(a).inflate(it, null).background as ColorDrawable).color }
        // Expected order: Teil (1), Pandemie Teil (1 and 3), Pandemie Reise (3 and 2), Reise (1
        // and 2). This differs from the server's order, where Pandemie Reise comes before Pandemie
        // Teil.
        assertEquals(listOf(R.layout.warning_part_travel to "Teil", R.layout.warning_pandemic_part_travel to "Pandemie Teil",
            R.layout.warning_pandemic_travel to "Pandemie Reise", R.layout.warning_travel to "Reise"),
            a.rows().single().warnings().map { layouts[(it.background as ColorDrawable).color] to it.text.toString() })
    }

    @Test
    fun grantedLocationInAnotherCountryShowsThePlaceCardThatOpensItsLocallyTab() {
        // Each country gets a latitude/longitude box, and the boxes overlap between 41.3 and 47.1
        // north and 6.6 and 9.6 east. Each point used below lies in one box only: 48.85/2.35 is
        // north of Italy's 47.1, and 41.9/12.5 is east of France's 9.6.
        load(ServerData().country("250", "FR", "Frankreich").country("380", "IT", "Italien").write("bounds.json",
            listOf(mapOf("code" to "FR", "name" to "Frankreich", "south" to 41.3, "west" to -5.1, "north" to 51.1, "east" to 9.6),
                mapOf("code" to "IT", "name" to "Italien", "south" to 35.5, "west" to 6.6, "north" to 47.1, "east" to 18.5))))
        shadowOf(app).grantPermissions(fine)
        val at = { lat: Double, lng: Double -> shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(
            LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng }) }
        at(48.85, 2.35)
        val c = dashboard()
        val a = c.get()
        until { a.findViewById<View>(R.id.layout_favorite_place).isVisible }
        assertEquals("FRANKREICH", a.findViewById<TextView>(R.id.text_country_name).text.toString())
        a.findViewById<View>(R.id.image_place).performClick()
        val next = started()
        assertEquals("250", next.getStringExtra("PASS_DATA_KEY"))
        val pager = Robolectric.buildActivity(CountryTabActivity::class.java, next).setup().get().findViewById<ViewPager2>(R.id.data_pager)
        until { pager.adapter != null }
        // The place card opens the country tabs on page 1 of the pager, not page 0.
        assertEquals(1, pager.currentItem)

        // travelling on to Italy, the place follows Italy alone, also when France's data changes
        val seen = Collections.synchronizedList(mutableListOf<String?>())
        // Unconfined starts collecting on this thread and then resumes wherever the flow emits.
        // The list is synchronized because emissions can come from background threads.
        CoroutineScope(Dispatchers.Unconfined).launch { ViewModelProvider(a)[LocationViewModel::class.java].currentCountry.collect { seen += it?.countryCode } }
        at(41.9, 12.5)
        // After the location moves to Rome, a pause and resume brings the place card to Italy.
        c.pause().resume()
        until { a.findViewById<TextView>(R.id.text_country_name).text.toString() == "ITALIEN" }
        // From here on, only emissions after the move to Italy count.
        val moved = seen.size
        // Changing France's data must not make the flow emit France again. Waiting for an IT
        // emission and then settling gives any late FR emission time to appear.
        UseCaseHolder.countryUseCase.refreshCountry("250")
        until { "IT" in seen.drop(moved) }
        settle()
        assertFalse("FR" in seen.drop(moved))
    }

    @Test
    fun locationPermissionIsAskedOnceAndADenialShowsTheSnackbarUntilOk() {
        ServerData().serve()
        val c = dashboard()
        val a = c.get()
        val request = shadowOf(a).lastRequestedPermission
        // Starting the dashboard asked for the fine location permission alone.
        assertEquals(listOf(fine), request.requestedPermissions.toList())
        // The request is denied, and the rationale flag is then set. On the next resume the
        // snackbar text location_desc appears, and the unchanged last request shows that nothing
        // was asked again.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(fine, true)
        c.pause().resume()
        until { a.text(R.string.location_desc) != null }
        assertSame(request, shadowOf(a).lastRequestedPermission)
        // OK closes the snackbar. After another resume and a second of looper time it is still
        // gone, so one OK ends it.
        a.text(R.string.ok)!!.performClick()
        until { a.text(R.string.location_desc) == null }
        c.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(null, a.text(R.string.location_desc))
    }

    @Test
    fun permissionStatusIsGrantedNeverAskedBlockedOrDenied() {
        ServerData().serve()
        val a = dashboard().get()
        val status = { a.getPermissionStatus(a, fine) }
        // A permission never asked for reads as NEVER_ASKED.
        assertEquals(AbstractActivity.NEVER_ASKED, status())
        // After firstTimeAskingPermission(fine, false), an ungranted permission with no rationale
        // to show reads as BLOCKED. Once a rationale is due it reads as DENIED, and a grant turns
        // it into GRANTED.
        a.firstTimeAskingPermission(fine, false)
        assertEquals(AbstractActivity.BLOCKED, status())
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(fine, true)
        assertEquals(AbstractActivity.DENIED, status())
        a.firstTimeAskingPermission(fine, true)
        shadowOf(app).grantPermissions(fine)
        assertEquals(AbstractActivity.GRANTED, status())
    }
}
