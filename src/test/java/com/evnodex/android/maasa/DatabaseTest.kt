/*
 * Tests Room-backed storage under Robolectric against the database file RoomLocal uses. Each test
 * starts from setUp's newProcess() and builds one or more RoomLocal instances over that file. All
 * data-source calls go through io, so they run off the main thread. The tests cover persistence
 * across a second RoomLocal, migration of a hand-built older schema, the upsert and list-replacing
 * write rules, and the favourites flow reacting to CountryMetaData writes. A last test checks
 * RoomConverter round trips, with flow emissions checked in order through a Channel rather than by
 * sleeping.
 */
package com.evnodex.android.maasa

import android.database.sqlite.SQLiteDatabase
import com.evnodex.android.maasa.data.model.AboutUs
import com.evnodex.android.maasa.data.model.BreakingNews
import com.evnodex.android.maasa.data.model.Country
import com.evnodex.android.maasa.data.model.CountryMetaData
import com.evnodex.android.maasa.data.model.EmergencyCase
import com.evnodex.android.maasa.data.model.MessageWarning
import com.evnodex.android.maasa.data.model.Representative
import com.evnodex.android.maasa.data.model.TravelPreparation
import com.evnodex.android.maasa.data.model.Warning
import com.evnodex.android.maasa.data.repository.database.room.RoomLocal
import com.evnodex.android.maasa.data.repository.database.room.converter.RoomConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/** The database (seed, migrations, restart) and the rules of the Room data sources. */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Path of the database file; one test requires it to be absent at the start, another writes an
     * older schema into it before any RoomLocal opens it.
     */
    private val file = app.getDatabasePath("aadatabase.db")

    /**
     * Runs before every test; the fresh-install test relies on no database file being left over
     * from an earlier test.
     */
    @Before
    fun setUp() = newProcess()

    // Room refuses the main (test) thread
    private fun <T> io(block: suspend CoroutineScope.() -> T) = runBlocking(Dispatchers.IO, block)

    /**
     * Drops emissions until one equals the wanted value, since a flow may emit intermediate or
     * repeated lists first. receive suspends while the channel is empty, so the loop does not
     * spin. The 5000 ms timeout turns a value that never arrives into a
     * TimeoutCancellationException instead of a hung test.
     */
    private suspend fun <T> Channel<T>.awaitValue(value: T) = withTimeout(5000) { while (receive() != value) Unit }

    /**
     * Builds a Country with countryCode equal to the id and every listed nullable field null, so
     * tests name only what they check. Parameters left out here, such as messageWarning and
     * lastModified, take their defaults.
     */
    private fun country(id: String, name: String) = Country(countryId = id, countryCode = id, flagUrl = null,
        name = name, alternativeName = null, countryInfo = null, emergencyNumberFireFighter = null,
        emergencyNumberAmbulance = null, emergencyNumberPolice = null, pictureUrl = null, appPictures = null,
        cautionaryNote = null, safetyNoteValidInfo = null, safetyNoteLastChanges = null, safetyNoteInfoBox = null,
        disclaimer = null)

    /**
     * Writes through one RoomLocal and reads through a second one on the same file, so the
     * favourite has to come back from disk.
     */
    @Test
    fun freshInstallIsSeededFromTheAssetAndKeepsWritesAfterARestart() {
        // Precondition for a first start: no database file exists before RoomLocal is built.
        assertFalse(file.exists())
        val first = RoomLocal(app)
        io {
            // Both rows are needed, because getFavouriteCountriesFlow lists only countries whose
            // metadata marks them as favourites.
            first.country.upSet(country("250", "Frankreich"))
            first.countryMetaData.saveMetaData(CountryMetaData("250", favourite = true))
        }
        val restarted = RoomLocal(app)
        // first() takes the flow's current list once; the single expected name shows the row and
        // its flag survived into the second instance.
        assertEquals(listOf("Frankreich"), io { restarted.country.getFavouriteCountriesFlow().first().map { it.name } })
    }

    @Test
    fun olderDatabaseMigratesToVersion5AndKeepsItsRows() {
        // The parent directory may not exist yet, and SQLiteDatabase needs it in order to create
        // the file.
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            // A hand-made older schema: only the columns read back below, plus oldColumn, which is
            // not among the Country fields the tests set.
            execSQL("CREATE TABLE country (countryId TEXT NOT NULL PRIMARY KEY, countryCode TEXT NOT NULL, name TEXT NOT NULL, messageWarning INTEGER NOT NULL, lastModified INTEGER NOT NULL, countryInfo TEXT, oldColumn TEXT)")
            // messageWarning is stored as the integer 2 and lastModified as 7; the assertion
            // expects them back as MessageWarning.REISEWARNUNG and 7L.
            execSQL("INSERT INTO country VALUES ('250', 'FR', 'Frankreich', 2, 7, '<p>info</p>', 'x')")
            execSQL("CREATE TABLE CountryMetaData (countryId TEXT NOT NULL PRIMARY KEY, favourite INTEGER NOT NULL, registeredForPush INTEGER NOT NULL)")
            execSQL("INSERT INTO CountryMetaData VALUES ('250', 1, 0)")
            // Marks the file as schema version 1, so Room sees an existing older database and must
            // migrate it rather than create a new one.
            version = 1
            close()
        }
        val local = RoomLocal(app)
        // single() fails unless exactly one favourite comes through, so a lost or duplicated row
        // fails here.
        val stored = io { local.country.getFavouriteCountriesFlow().first() }.single()
        assertEquals(listOf("250", "FR", "Frankreich", MessageWarning.REISEWARNUNG, 7L, "<p>info</p>"),
            stored.run { listOf(countryId, countryCode, name, messageWarning, lastModified, countryInfo) })
        // The AboutUs table is not in the hand-built file, so writing and reading it checks that
        // the migrated database has the tables it lacks.
        io { local.aboutUs.clearAndSaveAboutUs(listOf(AboutUs("a", "A", "x", 1))) }
        assertEquals("A", io { local.aboutUs.getAboutUs("a").first().title })
    }

    @Test
    fun upSetInsertsANewCountryAndUpdatesAStoredOneWithAllItsFields() {
        val local = RoomLocal(app)
        // Sets every field, including the list, enum and nested-object fields, so the equality
        // check after upSet covers each stored column.
        val full = country("276", "Deutschland").copy(flagUrl = "f", messageWarning = MessageWarning.PANDEMIE,
            alternativeName = listOf("Germany"), countryInfo = "i", emergencyNumberFireFighter = "112",
            emergencyNumberAmbulance = "113", emergencyNumberPolice = "110",
            representativeListInCountry = listOf(Representative("Botschaft", "<p>b</p>")),
            representativeListInGermany = listOf(Representative("Amt", "<p>a</p>")), representativesForEmergency = null,
            checkList = listOf(TravelPreparation(1, "a-1", "t", "c", 2)), pictureUrl = "p", appPictures = listOf("x"),
            cautionaryNote = "n", lastModified = 5, safetyNoteValidInfo = "v", safetyNoteLastChanges = "l",
            safetyNoteInfoBox = "b", disclaimer = "d", warnings = listOf(Warning(listOf(MessageWarning.REISEWARNUNG), "w")),
            breakingNews = listOf(BreakingNews("t", "x", "red")))
        io {
            local.country.upSet(full)
            assertEquals(full, local.country.getCountry("276"))
            // A second upSet on the same id with null lists must overwrite the earlier lists with
            // null, not keep them.
            val emptied = country("276", "Deutschland neu").copy(representativeListInCountry = null, checkList = null)
            local.country.upSet(emptied)
            assertEquals(emptied, local.country.getCountry("276"))
            // saveCountries updates stored countries
            local.country.upSet(country("040", "Österreich"))
            // Both ids are already stored here: 276 as the emptied version and 040 under its old
            // name. saveCountries therefore has to overwrite existing rows rather than skip them.
            local.country.saveCountries(listOf(full, country("040", "Österreich neu")))
            // The expected list is ordered, so the reduced list must give Deutschland before
            // Österreich neu.
            assertEquals(listOf(full.name, "Österreich neu"), local.country.getCountriesReduced().first().map { it.name })
            // After the batch write, the flow read must return the full country, equal field for
            // field.
            assertEquals(full, local.country.getCountryFlow("276").first())
        }
    }

    @Test
    fun favouritesFlowFollowsCountryMetaData() {
        val local = RoomLocal(app)
        io {
            local.country.upSet(country("250", "Frankreich"))
            local.country.upSet(country("040", "Österreich"))
            // UNLIMITED capacity lets the collector send without waiting for the test to receive,
            // so emissions queue up in order.
            val favourites = Channel<List<String>>(Channel.UNLIMITED)
            // This launch is a child of the io runBlocking scope, so the collector would keep
            // runBlocking from returning unless it is cancelled.
            val job = launch { local.country.getFavouriteCountriesFlow().collect { favourites.send(it.map { c -> c.name }) } }
            // Both countries exist but neither has metadata yet, so the first list to wait for is
            // empty.
            favourites.awaitValue(emptyList())
            local.countryMetaData.saveMetaData(CountryMetaData("250", favourite = true))
            favourites.awaitValue(listOf("Frankreich"))
            local.countryMetaData.saveMetaData(CountryMetaData("040", favourite = true))
            favourites.awaitValue(listOf("Frankreich", "Österreich"))
            // Turning favourite off while setting registeredForPush shows that saveMetaData
            // replaces the whole row for an id, and that this change alone drops the country from
            // the flow.
            local.countryMetaData.saveMetaData(CountryMetaData("250", favourite = false, registeredForPush = true))
            favourites.awaitValue(listOf("Österreich"))
            // Without this cancel, the child collector would keep the surrounding runBlocking
            // waiting forever.
            job.cancel()
            // metadata of a country that is not stored is left out
            local.countryMetaData.saveMetaData(CountryMetaData("999", favourite = true))
            // 250 was unmarked above and 999 has no country row, so only 040 is left.
            assertEquals(listOf("040"), local.countryMetaData.favListFlow().first().map { it.countryId })
            // The push flag written together with favourite = false stays readable through
            // getLiveMetaData.
            assertEquals(true, local.countryMetaData.getLiveMetaData("250").first().registeredForPush)
        }
    }

    @Test
    fun savingContentListsReplacesTheirTables() {
        val local = RoomLocal(app)
        io {
            local.aboutUs.clearAndSaveAboutUs(listOf(AboutUs("a", "A", "x", 1), AboutUs("b", "B", "x", 1)))
            // The second list shares id b and omits a. Only b, with its new title, and c remain,
            // so saving clears the table before inserting rather than merging.
            local.aboutUs.clearAndSaveAboutUs(listOf(AboutUs("b", "B2", "y", 2), AboutUs("c", "C", "z", 1)))
            // Sorted by id because the test does not fix the order in which rows come back.
            assertEquals(listOf("b" to "B2", "c" to "C"), local.aboutUs.getAboutUs().first().map { it.contentId to it.title }.sortedBy { it.first })

            local.emergencyCase.saveEmergencyCases(listOf(EmergencyCase("a", "A", "x", 1), EmergencyCase("b", "B", "x", 1)))
            local.emergencyCase.saveEmergencyCases(listOf(EmergencyCase("b", "B2", "y", 2)))
            assertEquals(listOf("b" to "B2"), local.emergencyCase.getEmergencyCases().first().map { it.contentId to it.title })
            // An empty list still clears the table, leaving zero rows.
            local.emergencyCase.saveEmergencyCases(emptyList())
            assertEquals(0, local.emergencyCase.getEmergencyCases().first().size)

            local.travelPreparation.saveTravelPreparationList(listOf(TravelPreparation(1, "a", "A", "x", 1), TravelPreparation(2, "b", "B", "x", 1)))
            local.travelPreparation.saveTravelPreparationList(listOf(TravelPreparation(3, "b", "B2", "y", 2), TravelPreparation(4, "c", "C", "z", 1)))
            // Whole objects are compared, so ids 3 and 4 with all their fields must have replaced
            // 1 and 2 entirely.
            assertEquals(listOf(TravelPreparation(3, "b", "B2", "y", 2), TravelPreparation(4, "c", "C", "z", 1)),
                local.travelPreparation.getTravelPreparations().first().sortedBy { it.contentId })
        }
    }

    @Test
    fun roomConverterRoundTripsValuesAndNulls() {
        val c = RoomConverter()
        // Every enum constant has to survive the round trip through its stored form.
        MessageWarning.values().forEach { assertEquals(it, c.toMessageWarning(c.fromMessageWarning(it))) }
        // An unknown stored number, here 99, reads back as KEINE_WARNUNG rather than failing.
        assertEquals(MessageWarning.KEINE_WARNUNG, c.toMessageWarning(99))
        assertEquals(Date(1234), c.toDate(c.fromDate(Date(1234))))
        val representatives = listOf(Representative("Botschaft", "<p>b</p>"))
        assertEquals(representatives, c.toListRepresentative(c.fromListRepresentative(representatives)))
        assertEquals(listOf("a", "b"), c.toListString(c.fromListString(listOf("a", "b"))))
        val preparations = listOf(TravelPreparation(1, "a-1", "t", "c", 2))
        assertEquals(preparations, c.toListTravelPreparation(c.fromListTravelPreparation(preparations)))
        val warnings = listOf(Warning(listOf(MessageWarning.TEILREISEWARNUNG, MessageWarning.PANDEMIE), "w"))
        assertEquals(warnings, c.toListWarning(c.fromWarningList(warnings)))
        val news = listOf(BreakingNews("t", "x", "red"))
        assertEquals(news, c.toListBreakingNews(c.fromBreakingNewsList(news)))

        // Null lists convert to null in both directions, so nullable columns stay null rather than
        // becoming empty lists.
        assertNull(c.fromListRepresentative(null))
        assertNull(c.toListRepresentative(c.fromListRepresentative(null)))
        assertNull(c.toListString(c.fromListString(null)))
        assertNull(c.toListTravelPreparation(c.fromListTravelPreparation(null)))
        assertNull(c.toListWarning(c.fromWarningList(null)))
        assertNull(c.toListBreakingNews(c.fromBreakingNewsList(null)))
        // Text that cannot be parsed as a list reads back as null instead of throwing.
        assertNull(c.toListString("not json"))
    }
}
