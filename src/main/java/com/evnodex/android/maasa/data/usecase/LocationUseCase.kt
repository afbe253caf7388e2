/*
 * Turns the device's last known location into a country code by reverse geocoding it through Api.
 */
package com.evnodex.android.maasa.data.usecase

import android.content.Context
import android.location.LocationManager
import com.evnodex.android.maasa.data.repository.domain.Api

class LocationUseCase(private val context: Context, private val domainData: Api) {

    /**
     * The country code (short name) of the device's last known location, from any provider that
     * has one; null without a location. Needs the location permission, else it throws.
     */
    suspend fun getCountryOfLocation(): String? {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Providers are tried in the order LocationManager lists them. The first non-null last fix
        // wins, however old it is, and no new fix is requested.
        val location = locationManager.allProviders
            .firstNotNullOfOrNull { locationManager.getLastKnownLocation(it) } ?: return null
        // Takes the short name of the first address component whose types include "country"; it is
        // null if no component has that type.
        return domainData.getLocationCountry(location).addressComponents
            .firstOrNull { "country" in it.types }?.shortName
    }
}
