/*
 * Publishes whether the device has a connected active network as a Flow of Booleans. The value is
 * seeded at construction and recomputed whenever a connectivity-change broadcast arrives, with
 * both paths writing the same state flow. Collectors therefore get the current value first and
 * then each later change.
 */
package com.evnodex.android.maasa.mvvm.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

class ConnectivityLegacyFlow (context: Context) {

    /**
     * Starts as null so that the filtered isOnline never emits a placeholder; as a StateFlow it
     * does not re-emit a value equal to the current one.
     */
    private val backingIsOnline = MutableStateFlow<Boolean?>(null)
    val isOnline: Flow<Boolean> = backingIsOnline.filterNotNull()

    private val connectivityService: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            backingIsOnline.value = isDeviceOnline()
        }
    }

    init {
        backingIsOnline.value = isDeviceOnline()
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        context.registerReceiver(connectivityReceiver, intentFilter)
    }

    private fun isDeviceOnline(): Boolean {
        val activeNetworkInfo = connectivityService.activeNetworkInfo
        // The device counts as offline when there is no active network or that network is not yet
        // connected.
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected)
    }
}
