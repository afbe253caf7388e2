/*
 * Aligns Firebase Cloud Messaging topic subscriptions with the favourite flag on each country's
 * metadata. registerCountries sends each mismatched country to subscribe or unsubscribe. Those
 * calls start a topic request and return without waiting for it. When the request completes, a
 * coroutine on the IO dispatcher saves the country with its new registration state.
 */
package com.evnodex.android.maasa.data.push

import android.util.Log

import com.evnodex.android.maasa.data.model.CountryMetaData
import com.evnodex.android.maasa.data.repository.database.Local
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FireBasePushService(private val subscribePrefix: String,
                          private val localData: Local
) : PushService {

    override suspend fun registerCountries(list: List<CountryMetaData>) {
        // Only mismatches need work; for example, favourite true with registeredForPush false goes
        // to subscribe.
        val changedCountries = list.filter { it.favourite != it.registeredForPush }

        changedCountries.forEach {
            if (it.favourite)
                subscribe(it)
            else
                unsubscribe(it)
        }
    }

    override suspend fun unsubscribe(countryMetaData: CountryMetaData) {
        // Already in sync, so there is no Firebase call and no save.
        if (countryMetaData.favourite == countryMetaData.registeredForPush)
            return

        Log.i(this::class.simpleName, "unsubscribe: $countryMetaData")
        // The topic name is the prefix followed by the country id.
        val msgTask = FirebaseMessaging.getInstance().unsubscribeFromTopic(subscribePrefix + countryMetaData.countryId)
        msgTask.onComplete() {
            // The stored flag is the inverse of success, so a failed unsubscribe leaves the
            // country marked as registered.
            saveCountrySynced(countryMetaData, !it)
        }
    }


    override suspend fun subscribe(countryMetaData: CountryMetaData) {
        if (countryMetaData.favourite == countryMetaData.registeredForPush)
            return

        Log.i(this::class.simpleName, "subscribe: $countryMetaData")
        val msgTask = FirebaseMessaging.getInstance().subscribeToTopic(subscribePrefix + countryMetaData.countryId)
        msgTask.onComplete {
            // Success marks the country registered; failure stores false, so a later call sees the
            // mismatch again.
            saveCountrySynced(countryMetaData, it)
        }
    }

    // Runs the action on the IO dispatcher with the task's success state once the task completes
    private fun Task<*>.onComplete(action: suspend (Boolean) -> Unit) {
        addOnCompleteListener {
            GlobalScope.launch(Dispatchers.IO) {
                action(isSuccessful)
            }
            exception
        }
    }

    private suspend fun saveCountrySynced(countryMetaData: CountryMetaData, syncedState: Boolean) {
        // Saves a copy; the passed-in object keeps its old flag.
        localData.countryMetaData.saveMetaData(countryMetaData.copy(registeredForPush = syncedState))
    }
}
