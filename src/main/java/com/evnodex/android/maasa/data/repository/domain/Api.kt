/*
 * Declares the suspend calls of the app's network layer, and a helper that logs a failed kotlin
 * Result before passing it on. All calls except getLocationCountry return a nullable value, so
 * callers must handle null as well as a thrown exception.
 */
package com.evnodex.android.maasa.data.repository.domain

import android.location.Location
import android.util.Log

import com.evnodex.android.maasa.data.model.AboutUs
import com.evnodex.android.maasa.data.model.Country
import com.evnodex.android.maasa.data.model.EmergencyCase
import com.evnodex.android.maasa.data.model.Holiday
import com.evnodex.android.maasa.data.model.TravelPreparation
import com.evnodex.android.maasa.data.repository.domain.model.CountriesContainer
import com.evnodex.android.maasa.data.repository.domain.model.GoogleMapsLocation

import java.util.Date

/**
 * Everything the app downloads: content, holidays and the address of a location.
 */
interface Api {

    suspend fun getLocationCountry(location: Location): GoogleMapsLocation

    suspend fun getCountryList(): CountriesContainer?

    suspend fun getCountryInfo(countryId: String): Country?

    suspend fun emergencyList(): List<EmergencyCase>?

    suspend fun aboutUs(): List<AboutUs>?

    suspend fun travelPreparation(): List<TravelPreparation>?

    suspend fun getHolidayCalendar(countryCode: String, language: String,
                                   dateMax: Date, dateMin: Date): List<Holiday>?
}

/**
 * Logs a failed result and hands the result on unchanged.
 */
fun <T> logFailure(result: Result<T>): Result<T> {
    // exceptionOrNull is null for a success, so only failures are logged, with the tag "Api" and
    // the stack trace of the exception.
    result.exceptionOrNull()?.let { Log.w(Api::class.simpleName, "request failed", it) }
    return result
}
