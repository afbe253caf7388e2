/*
 * Turns the device's online flow into a banner signal that is true only while offline and not yet
 * dismissed. The wasDismissed() call sets a flag that the combined flow reads, and the flow clears
 * that flag again on reconnect.
 */
package com.evnodex.android.maasa.mvvm

import android.content.Context
import androidx.lifecycle.ViewModel
import com.evnodex.android.maasa.mvvm.connectivity.ConnectivityLegacyFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class ConnectivityViewModel(context: Context) : ViewModel() {
    private val isOnline: Flow<Boolean> =
        ConnectivityLegacyFlow(context).isOnline

    /**
     * Null means the user has never dismissed the banner, which is treated like false.
     */
    private val wasDismissed =
        MutableStateFlow<Boolean?>(null)

    fun isOnline(): Flow<Boolean> = isOnline

    fun wasDismissed() {
        wasDismissed.value = true
    }

    // Offline state is dismissible until the connection comes back, which resets the dismissal.
    val dismissibleOffline: Flow<Boolean> = isOnline.combine(wasDismissed) { isOnline, wasDismissed ->
        if (isOnline) this@ConnectivityViewModel.wasDismissed.value = false
        // Offline with a null flag emits true, and after wasDismissed() it emits false. Going
        // online writes false, and it emits false.
        !isOnline && wasDismissed != true
    }
}
