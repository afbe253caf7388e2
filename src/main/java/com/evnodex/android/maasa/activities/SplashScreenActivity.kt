/*
 * Shows a loading layout for a fixed delay, then opens the start-notes pager when the stored
 * install time reads as 0, and the dashboard otherwise. Before that, onCreate reads an optional
 * JSON "notification_data" extra into countryCode, which go() forwards to the dashboard. The delay
 * runs in lifecycleScope, so it is cancelled if the activity is destroyed before it ends.
 */
package com.evnodex.android.maasa.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.evnodex.android.maasa.helpers.Settings
import com.evnodex.android.maasa.helpers.Storage
import com.evnodex.maasa.android.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class SplashScreenActivity : AppCompatActivity() {
        private val storage by lazy { Storage(this) }
        private val logTag = this.javaClass.simpleName
        private var countryCode: String? = null
        /**
         * True only when the stored install time is 0; the pager's skip button is where a time
         * gets saved.
         */
        private fun isAppReinstalled(): Boolean {
                val installTime = storage.readInstallTime()
                Log.e(logTag, "Install Time: $installTime")
                return installTime == 0L
        }
        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                setContentView(R.layout.activity_loading_screen)
                val notificationData = intent?.getStringExtra("notification_data")
                if(!notificationData.isNullOrBlank()) {
                        try {
                                val jsonObject = JSONObject(notificationData)
                                // This matches "country" anywhere in the serialized text. If the
                                // key itself is absent, get throws JSONException, which is caught
                                // below, and countryCode stays null.
                                if(jsonObject.toString().contains("country")) {
                                        countryCode = jsonObject.get("country").toString()
                                }
                        } catch(e: JSONException) {
                                e.printStackTrace()
                        }
                }
                initializeHandler()
        }
        private fun initializeHandler() {
                lifecycleScope.launch {
                        delay(Settings.LOADING_SCREEN_DURATION.toLong())
                        go()
                }
        }
        private fun go() {
                Log.e(logTag, "GO")
                if(isAppReinstalled()) {
                        startActivity(Intent(this, StartNotePagerActivity::class.java))
                } else {
                        val dashboardIntent = Intent(this, DashboardActivity::class.java)
                        // countryCode is null when the extra was missing, blank or unparseable,
                        // and it is passed on as null.
                        dashboardIntent.putExtra(DashboardActivity.COUNTRY_KEY, countryCode)
                        startActivity(dashboardIntent)
                }
                // Finishing removes the splash, so Back from the next screen does not return to
                // it.
                finish()
        }
}
