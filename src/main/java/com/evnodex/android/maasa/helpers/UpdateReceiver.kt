/*
 * On any received broadcast, starts a coroutine that runs the country-list sync for push;
 * onReceive returns without waiting for it.
 */
package com.evnodex.android.maasa.helpers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.evnodex.android.maasa.data.usecase.UseCaseHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UpdateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        GlobalScope.launch {
            UseCaseHolder.countryUseCase.syncCountryListForPush(true)
        }
    }
}
