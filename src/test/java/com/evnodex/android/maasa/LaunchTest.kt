/*
 * Starts the app from its manifest launcher under Robolectric. startApp resolves the launcher
 * activity, runs the splash screen and returns the intent it starts once its delay is over. One
 * test follows a fresh install through the onboarding pager to the dashboard, then checks the
 * resume refresh and a second launch. The other starts with notification data and expects the
 * country screen once that country is stored. Server data is served before each launch.
 */
package com.evnodex.android.maasa

import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import com.evnodex.android.maasa.activities.CountryTabActivity
import com.evnodex.android.maasa.activities.DashboardActivity
import com.evnodex.android.maasa.activities.SplashScreenActivity
import com.evnodex.android.maasa.activities.StartNotePagerActivity
import com.evnodex.android.maasa.data.usecase.CountryUseCase
import com.evnodex.android.maasa.data.usecase.UseCaseHolder
import com.evnodex.maasa.android.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Launch and onboarding, from the manifest's launcher. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the main looper; idling it advances Robolectric's clock, so posted delays run.
     */
    private val main = shadowOf(Looper.getMainLooper())

    @Before
    fun setUp() = newProcess()

    private fun startApp(extra: String? = null): Intent {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Resolving through the package manager checks that the manifest's launcher really is the
        // splash screen.
        val name = app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name
        assertEquals(SplashScreenActivity::class.java.name, name)
        Robolectric.buildActivity(SplashScreenActivity::class.java, launcher.putExtra("notification_data", extra)).setup()
        // Idling 2900 ms and then another 200 ms brackets the splash delay: nothing may start
        // before 2.9 s, and something must start by 3.1 s.
        main.idleFor(Duration.ofMillis(2900))
        assertEquals(null, shadowOf(app).nextStartedActivity)
        main.idleFor(Duration.ofMillis(200))
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun freshInstallShowsOnboardingAndSkipOpensTheDashboardAfterAFullRefresh() {
        val data = ServerData().country("250", "FR", "Frankreich").serve()
        val next = startApp()
        assertEquals(StartNotePagerActivity::class.java.name, next.component!!.className)
        val onboarding = Robolectric.buildActivity(StartNotePagerActivity::class.java, next).setup()
        val pager = onboarding.get()
        val pages = pager.findViewById<ViewPager2>(R.id.pager_notes)
        assertEquals(3, pages.adapter!!.itemCount)
        // After seven seconds of idle time, the pager is expected to have moved on by itself once,
        // from page 0 to page 1.
        main.idleFor(Duration.ofSeconds(7))
        assertEquals(1, pages.currentItem)

        pager.findViewById<Button>(R.id.button_skip_notes).performClick()
        val dashboard = shadowOf(app).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, dashboard.component!!.className)
        // LAST_REFRESHED appears once the refresh started by skip has ended; the stored country
        // 250 then shows that it downloaded.
        idleUntil { PreferenceManager.getDefaultSharedPreferences(app).contains(CountryUseCase.LAST_REFRESHED) }
        assertNotNull(runBlocking { UseCaseHolder.countryUseCase.getCountryFlow("250").first() })

        // the dashboard refreshes the list's warnings on resume, also once the onboarding is gone
        val d = Robolectric.buildActivity(DashboardActivity::class.java, dashboard).setup()
        // Destroying the onboarding first shows that the dashboard's refresh does not depend on it
        // still being alive.
        onboarding.destroy()
        // The served country now has one warning, so the refresh on resume is seen once warnings
        // reaches size 1.
        data.country("250", "FR", "Frankreich", "warnings" to listOf(mapOf("Type" to listOf("2"), "Comment" to "Streik")))
        d.pause().resume()
        idleUntil { runBlocking { UseCaseHolder.countryUseCase.getCountryFlow("250").first() }?.warnings?.size == 1 }
        d.destroy()
        // Drops earlier started activities, so startApp's check that nothing starts before the
        // delay sees only the new launch.
        shadowOf(app).clearNextStartedActivities()

        // installed: the splash goes straight to the dashboard
        assertEquals(DashboardActivity::class.java.name, startApp().component!!.className)
    }

    @Test
    fun notificationDataOpensTheCountryOnceItIsStored() {
        ServerData().country("250", "FR", "Frankreich").serve()
        // A stored last_install_time_key makes this run behave like an existing install, so the
        // splash's next intent is built as the dashboard here.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("last_install_time_key", 1L).commit()
        // The notification names the country by its code FR, while the opened screen gets the id
        // 250.
        val next = startApp("""{"country":"FR"}""")
        Robolectric.buildActivity(DashboardActivity::class.java, next).setup()
        // The country is stored only after the dashboard has started, so the country screen must
        // appear once it arrives, not at launch.
        UseCaseHolder.countryUseCase.refreshCountry("250")
        idleUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == CountryTabActivity::class.java.name }
        assertEquals("250", shadowOf(app).nextStartedActivity.getStringExtra("PASS_DATA_KEY"))
    }
}
