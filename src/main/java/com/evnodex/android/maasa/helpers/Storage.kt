/*
 * Persists the install time as a long in the default shared preferences of the given activity,
 * which are opened lazily on first use.
 */
package com.evnodex.android.maasa.helpers

import android.app.Activity
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager

class Storage(activity: Activity){

        companion object {
                private const val INSTALL_TIME_KEY  = "last_install_time_key"
        }

        private val sharedPreferences: SharedPreferences by lazy {
                PreferenceManager.getDefaultSharedPreferences(activity)
        }

        fun saveInstallTime(installTime: Long) {
                // edit without a commit argument applies asynchronously, so the value may not be
                // on disk when this returns.
                sharedPreferences.edit {
                        putLong(INSTALL_TIME_KEY, installTime)
                }
        }

        fun readInstallTime():Long{
                // Returns 0 when nothing has been saved yet.
                return sharedPreferences.getLong(INSTALL_TIME_KEY, 0L)
        }
}
