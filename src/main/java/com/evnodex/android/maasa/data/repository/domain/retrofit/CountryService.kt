/*
 * Declares the Retrofit endpoints for country data: one country by id, the full country list, and
 * three listings wrapped in ResponseContainer. Each is a suspend function, so it must be called
 * from a coroutine, and each path is relative to the Retrofit base URL.
 */
package com.evnodex.android.maasa.data.repository.domain.retrofit

import com.evnodex.android.maasa.data.model.AboutUs
import com.evnodex.android.maasa.data.model.Country
import com.evnodex.android.maasa.data.model.EmergencyCase
import com.evnodex.android.maasa.data.model.TravelPreparation
import com.evnodex.android.maasa.data.repository.domain.model.CountriesContainer
import com.evnodex.android.maasa.data.repository.domain.model.ResponseContainer
import retrofit2.http.GET
import retrofit2.http.Path

interface CountryService {

    /**
     * countryId is URL-encoded into the path, so a value containing a slash stays within one path
     * segment.
     */
    @GET("country/{countryId}")
    suspend fun countryInfo(@Path("countryId") countryId: String): Country

    @GET("country")
    suspend fun countryList(): CountriesContainer

    @GET("emergency")
    suspend fun emergencyList(): ResponseContainer<EmergencyCase>

    @GET("travelpreparation")
    suspend fun travelPreparation(): ResponseContainer<TravelPreparation>

    @GET("aboutus")
    suspend fun aboutUs(): ResponseContainer<AboutUs>
}
