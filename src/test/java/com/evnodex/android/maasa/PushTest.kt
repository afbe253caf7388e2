/*
 * Checks that favourite countries are subscribed to push topics named push_topic_prefix plus the
 * country id, and that CountryMetaData stores favourite and registeredForPush to match. Countries
 * are downloaded first through refreshCountryAsync so the screens have rows to work on. The topic
 * set taken from FirebaseMessaging is compared after idleUntil has waited for the asynchronous
 * subscribe and store calls.
 */
package com.evnodex.android.maasa

import android.content.Intent
import com.evnodex.android.maasa.activities.CountryTabActivity
import com.evnodex.android.maasa.activities.DashboardActivity
import com.evnodex.android.maasa.data.model.CountryMetaData
import com.evnodex.android.maasa.data.usecase.UseCaseHolder
import com.evnodex.maasa.android.R
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Favourites kept subscribed to push topics, registeredForPush stored. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Taken once as a val, so the same collection is read throughout and can be emptied with
     * clear() below.
     */
    private val topics = FirebaseMessaging.getInstance().topics
    /**
     * A getter, so each use reads UseCaseHolder afresh after newProcess instead of holding an
     * earlier instance.
     */
    private val useCase get() = UseCaseHolder.countryUseCase

    @Before
    fun setUp() = newProcess()

    private fun topic(id: String) = app.getString(R.string.push_topic_prefix) + id

    private fun meta(id: String) = runBlocking { useCase.getMetaData(id).first() }

    private fun refreshed(data: ServerData, vararg ids: String) {
        data.serve()
        // await()!! fails the test if a download gives null, so the served data must contain each
        // id asked for.
        ids.forEach { id -> runBlocking { useCase.refreshCountryAsync(id).await()!! } }
    }

    // The star subscribes / unsubscribes the country's topic and stores registeredForPush; an app update resyncs.
    @Test
    fun favouriteIsSubscribedUnfavouredUnsubscribedAndAnUpdateForcesAResync() {
        refreshed(ServerData().country("250", "FR", "Frankreich"), "250")
        val intent = Intent(app, CountryTabActivity::class.java).putExtra("PASS_DATA_KEY", "250")
        val tab = shadowOf(Robolectric.buildActivity(CountryTabActivity::class.java, intent).setup().get())

        // favorite_outline marks the country and favorite unmarks it; each click is followed by
        // waiting for both the topic and the stored flags.
        tab.clickMenuItem(R.id.favorite_outline)
        idleUntil { topic("250") in topics && meta("250") == CountryMetaData("250", true, true) }
        tab.clickMenuItem(R.id.favorite)
        // Unmarking removes the topic and clears both flags.
        idleUntil { topic("250") !in topics && meta("250") == CountryMetaData("250", false, false) }
        tab.clickMenuItem(R.id.favorite_outline)
        idleUntil { meta("250") == CountryMetaData("250", true, true) }

        topics.clear()
        // With topics emptied, the package-replaced broadcast alone must bring the subscription
        // back, although registeredForPush is already true.
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        idleUntil { topic("250") in topics }
    }

    // Dashboard resume subscribes a favourite not yet registered; one already registered gets no topic call.
    @Test
    fun dashboardResumeSubscribesFavouritesNotYetRegistered() {
        refreshed(ServerData().country("250", "FR", "Frankreich").country("40", "AT", "Österreich"), "250", "40")
        runBlocking {
            // 250 is a favourite that is not yet registered; 40 is a favourite that already is.
            useCase.localData.countryMetaData.saveMetaData(CountryMetaData("250", true, false))
            useCase.localData.countryMetaData.saveMetaData(CountryMetaData("40", true, true))
        }
        Robolectric.buildActivity(DashboardActivity::class.java).setup()
        idleUntil { meta("250")?.registeredForPush == true }
        // Only 250's topic appears, so the already registered favourite caused no topic call.
        assertEquals(setOf(topic("250")), topics.toSet())
        assertEquals(CountryMetaData("40", true, true), meta("40"))
    }
}
