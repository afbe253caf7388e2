/*
 * A Retrofit interface whose one GET adds latlng as a query parameter to the geocode path and
 * parses the JSON reply into GoogleMapsLocation.
 */
package com.evnodex.android.maasa.data.repository.domain.retrofit

import com.evnodex.android.maasa.data.repository.domain.model.GoogleMapsLocation
import retrofit2.http.GET
import retrofit2.http.Query

interface LocationService {

    /**
     * Reverse geocoding: latlng is "lat, lng", the answer is the address at that point.
     */
    @GET("maps/api/geocode/json")
    suspend fun getLocationData(@Query("latlng") latlng: String): GoogleMapsLocation
}
