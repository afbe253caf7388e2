/*
 * Contract for syncing country push subscriptions; calls suspend, and registerCountries handles a
 * whole list.
 */
package com.evnodex.android.maasa.data.push

import com.evnodex.android.maasa.data.model.CountryMetaData

interface PushService {
    suspend fun registerCountries(list: List<CountryMetaData>)
    suspend fun unsubscribe(countryMetaData: CountryMetaData)
    suspend fun subscribe(countryMetaData: CountryMetaData)
}
