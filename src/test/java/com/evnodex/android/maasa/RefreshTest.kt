/*
 * Exercises CountryUseCase.refreshAll and refreshCountryAsync against files served by ServerData,
 * plus LocationUseCase. Tests watch useCase.loading through a collector that appends each state to
 * a synchronized list. A full refresh counts as ended once CountryUseCase.LAST_REFRESHED is in the
 * default preferences. Results are read through the use-case flows with first(), so each check
 * sees the stored state at that moment.
 */
package com.evnodex.android.maasa

import android.Manifest
import android.location.Location
import android.location.LocationManager
import androidx.preference.PreferenceManager
import com.evnodex.android.maasa.data.model.LoadingState
import com.evnodex.android.maasa.data.usecase.CountryUseCase
import com.evnodex.android.maasa.data.usecase.UseCaseHolder
import com.evnodex.android.maasa.stubs.StubServers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.LocalDate
import java.util.Collections

/** The full refresh and the rules it rests on: deserializers, skipped failures, shared requests, location. */
@RunWith(RobolectricTestRunner::class)
class RefreshTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    private val useCase get() = UseCaseHolder.countryUseCase
    /**
     * A date thirty days from today in ISO form, so the served holiday is never in the past.
     */
    private val holiday = "${LocalDate.now().plusDays(30)}"

    @Before
    fun setUp() = newProcess()

    /**
     * One content entry: a title, its HTML wrapped in p tags and a lastModified of 1.
     */
    private fun entry(title: String) = mapOf("title" to title, "content" to "<p>$title</p>", "lastModified" to 1L)

    /**
     * Null when the country is not stored.
     */
    private fun countryName(id: String) = runBlocking { useCase.getCountryFlow(id).first()?.name }

    // The full refresh, with the deserializers on the servers' shapes (metadata keys skipped, ids copied in, ": siehe" cut).
    @Test
    fun fullRefreshStoresAllContentAndGoesFromLoadingToFinished() {
        ServerData()
            .country("250", "FR", "Frankreich", "alternativeName" to "Französische Republik, Korsika: siehe Frankreich",
                "checklist" to mapOf("lastModified" to 2L, "contentList" to listOf("sicherheit-aktuelles", "dokumente"),
                    "sicherheit-aktuelles" to entry("Aktuelles"), "dokumente" to entry("Dokumente")))
            .country("380", "IT", "Italien")
            .holidays("french", holiday to "Feiertag")
            .list("emergency", "unfall" to "Unfall", "pass-verloren" to "Pass verloren")
            .list("travelpreparation", "impfungen" to "Impfungen")
            .list("aboutus", "impressum" to "Impressum", "datenschutz" to "Datenschutz")
            .serve()
        val states = Collections.synchronizedList(mutableListOf<LoadingState>())
        // With Unconfined, the collector starts at once in the calling thread, so the initial
        // state is recorded before refreshAll runs; the synchronized list takes appends from other
        // threads.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { useCase.loading.collect { states += it } }

        useCase.refreshAll()
        // Waiting on both conditions keeps the checks from reading the states before Finished has
        // been recorded.
        idleUntil { states.last() == LoadingState.Finished && prefs.contains(CountryUseCase.LAST_REFRESHED) }
        collector.cancel()
        assertEquals(LoadingState.Idle, states.first())
        // Every state between the first and the last must be a Loading one; distinct() collapses
        // them, so the check holds for any number of progress steps.
        assertEquals(listOf(true), states.subList(1, states.size - 1).map { it is LoadingState.Loading }.distinct())

        runBlocking {
            val france = useCase.getCountryFlow("250").first()!!
            assertEquals(listOf("Französische Republik", "Korsika"), france.alternativeName)
            assertEquals(setOf("sicherheit-aktuelles", "dokumente"), france.checkList!!.map { it.contentId }.toSet())
            assertEquals("IT", useCase.getCountryFlow("380").first()!!.countryCode)
            // Holidays served under french belong to France, 250, only; Italy, 380, gets none.
            assertEquals(listOf("250" to "Feiertag"), useCase.getHolidays("250").first().map { it.countryId to it.summary })
            assertEquals(emptyList<Any>(), useCase.getHolidays("380").first())
            assertEquals(setOf("unfall", "pass-verloren"),
                UseCaseHolder.emergencyCaseUseCase.emergencyCaseList.first().map { it.contentId }.toSet())
            assertEquals(listOf("impfungen" to "Impfungen"), useCase.travelPreparations.first().map { it.contentId to it.title })
            assertEquals(setOf("impressum", "datenschutz"), UseCaseHolder.aboutUseCase.getAboutUs().first().map { it.contentId }.toSet())
        }
    }

    // Without a country list the state goes back to Idle and a later refresh runs. A country whose download fails
    // (listed, but unreadable) and missing lists are skipped; the refresh still finishes and ends its threads.
    @Test
    fun refreshAllSkipsWhatFailsToDownload() {
        val states = Collections.synchronizedList(mutableListOf<String?>())
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { useCase.loading.collect { states += it::class.simpleName } }
        // With the stub servers stopped, no country list can be downloaded.
        StubServers.stop()
        useCase.refreshAll()
        // Three states are expected: the initial Idle, Loading, and Idle again after the failure.
        idleUntil { states.size == 3 }
        collector.cancel()
        assertEquals(listOf("Idle", "Loading", "Idle"), states)

        // pool-N-thread-M is the name pattern of java.util.concurrent Executors' default threads.
        // The set taken before the second refresh must match the set after it, so every pool
        // thread the refresh creates has to end.
        val pool = { Thread.getAllStackTraces().keys.filter { it.name.matches(Regex("pool-\\d+-thread-\\d+")) }.toSet() }
        val before = pool()
        ServerData().country("250", "FR", "Frankreich").holidays("french", holiday to "Feiertag")
            .write("country/999.json", mapOf("name" to "Ohne Code", "flagUrl" to "", "messageWarning" to "0", "lastModified" to 1L))
            .serve()
        useCase.refreshAll()
        idleUntil { prefs.contains(CountryUseCase.LAST_REFRESHED) }
        assertNull(countryName("999"))
        assertEquals("Frankreich", countryName("250"))
        runBlocking {
            // The loading flow must still hold Finished after the refresh, which first() reads.
            assertEquals(LoadingState.Finished, useCase.loading.first())
            assertEquals(1, useCase.getHolidays("250").first().size)
        }
        idleUntil { (pool() - before).isEmpty() }
    }

    // One request per id at a time; a failed one resolves to null, keeps the stored country and is not reused.
    @Test
    fun refreshCountryAsyncSharesOneRequestPerId() {
        val data = ServerData().country("250", "FR", "Frankreich").country("380", "IT", "Italien").serve()
        val first = useCase.refreshCountryAsync("250")
        // While the request for 250 is running, a second call returns the same Deferred; another
        // id gets its own.
        assertSame(first, useCase.refreshCountryAsync("250"))
        assertNotSame(first, useCase.refreshCountryAsync("380"))
        runBlocking { assertEquals("Frankreich", first.await()!!.name) }

        // Deleting the served file makes the next download for 250 fail.
        File(data.dir, "country/250.json").delete()
        val failed = useCase.refreshCountryAsync("250")
        // A finished request is not handed out again, so this call starts a new one.
        assertNotSame(first, failed)
        assertNull(runBlocking { failed.await() })
        assertEquals("Frankreich", countryName("250"))

        data.country("250", "FR", "Frankreich neu")
        // After the failure, a later call downloads afresh and sees the new name.
        assertEquals("Frankreich neu", runBlocking { useCase.refreshCountryAsync("250").await()!!.name })
    }

    // LocationUseCase: no last known location -> null; a location -> its country's code; outside every country -> null.
    @Test
    fun locationUseCaseGivesTheCountryOfTheLastKnownLocation() {
        // One bounding box given by south, west, north and east in degrees; a point inside it maps
        // to the code FR.
        ServerData().write("bounds.json", listOf(mapOf("code" to "FR", "name" to "Frankreich",
            "south" to 41.33, "west" to -5.14, "north" to 51.09, "east" to 9.56))).serve()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        fun country(lat: Double, lng: Double): String? {
            manager.setLastKnownLocation(LocationManager.GPS_PROVIDER,
                Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng })
            return runBlocking { UseCaseHolder.locationUseCase.getCountryOfLocation() }
        }
        // No last known location has been set yet, so the lookup gives null.
        assertNull(runBlocking { UseCaseHolder.locationUseCase.getCountryOfLocation() })
        // 48.85, 2.35 lies inside the box: latitude between 41.33 and 51.09, longitude between
        // -5.14 and 9.56.
        assertEquals("FR", country(48.85, 2.35))
        // 0, 0 is outside, with latitude below 41.33.
        assertNull(country(0.0, 0.0))
    }
}
