/*
 * Implements the app's Api over HTTP with Retrofit. One shared builder, with a Jackson converter
 * and an OkHttp client, produces three service proxies: country data, holiday calendar and map
 * location. Country-service calls go through safeCall, which logs failures and returns null.
 * Calendar and location calls are not wrapped, so their exceptions reach the caller. Holiday
 * requests also carry the apiKey passed to the constructor.
 */
package com.evnodex.android.maasa.data.repository.domain.retrofit

import android.location.Location
import android.util.Log

import com.evnodex.android.maasa.data.model.AboutUs
import com.evnodex.android.maasa.data.model.Country
import com.evnodex.android.maasa.data.model.EmergencyCase
import com.evnodex.android.maasa.data.model.Holiday
import com.evnodex.android.maasa.data.model.TravelPreparation
import com.evnodex.android.maasa.data.repository.domain.Api
import com.evnodex.android.maasa.data.repository.domain.model.CountriesContainer
import com.evnodex.android.maasa.data.repository.domain.model.GoogleMapsLocation
import com.evnodex.android.maasa.data.repository.json.JsonParser
import com.evnodex.android.maasa.helpers.DateUtil

import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.util.Date

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

class RetrofitApi(endpoint: String, calendarBaseUrl: String, mapsBaseUrl: String, private val apiKey: String) : Api {

    /**
     * The same builder is reused for each service; each one sets its own base URL and then calls
     * build(), so all three proxies share the converter and the client.
     */
    private val retrofitBuilder = Retrofit.Builder()
            .addConverterFactory(JacksonConverterFactory.create(JsonParser))
            .client(OkHttpClient.Builder()
                    .addInterceptor { chain ->
                        try {
                            chain.proceed(chain.request())
                        } catch (e: Exception) {
                            // Any exception raised further down the chain is rethrown as an
                            // IOException that keeps the original as its cause, so the call fails
                            // with an I/O error.
                            throw IOException("IO exception", e)
                        }
                    }.enableLogging().build())

    private val countryService = retrofitBuilder
            .baseUrl(endpoint).build().create(CountryService::class.java)

    private val calendarService = retrofitBuilder
            .baseUrl(calendarBaseUrl).build().create(GoogleCalendarService::class.java)

    private val locationService = retrofitBuilder
            .baseUrl(mapsBaseUrl).build().create(LocationService::class.java)

    override suspend fun getLocationCountry(location: Location): GoogleMapsLocation {
        // The coordinates are sent as one "lat, lng" string; for example, 52.5 and 13.4 become
        // "52.5, 13.4". This call is not wrapped in safeCall.
        return locationService.getLocationData("${location.latitude}, ${location.longitude}")
    }

    override suspend fun getCountryList(): CountriesContainer? {
        return safeCall(countryService) { service -> service.countryList() }
    }

    override suspend fun getCountryInfo(countryId: String): Country? {
        return safeCall(countryService) { service -> service.countryInfo(countryId) }
    }

    override suspend fun emergencyList(): List<EmergencyCase>? {
        return safeCall(countryService) { service -> service.emergencyList().resultList }
    }

    override suspend fun aboutUs(): List<AboutUs>? {
        return safeCall(countryService) { service -> service.aboutUs().resultList }
    }

    override suspend fun travelPreparation(): List<TravelPreparation>? {
        return safeCall(countryService) { service -> service.travelPreparation().resultList }
    }

    override suspend fun getHolidayCalendar(countryCode: String, language: String,
                                            dateMax: Date, dateMin: Date): List<Holiday>? {
        // dateMax is passed before dateMin, in the service method's parameter order, and both are
        // formatted by DateUtil. Only the response's items are returned, and failures propagate.
        return calendarService.getHolidayCalendar(GoogleCalendarService.toGoogleCalendarString(countryCode), language, apiKey, DateUtil.toFormattedString(dateMax), DateUtil.toFormattedString(dateMin)).items
    }

    // Runs the call, logging any failure and returning null instead of throwing; a cancellation
    // is passed on.
    private suspend fun <T> safeCall(service: CountryService, function: suspend (CountryService) -> T): T? {
        return try {
            function(service)
        } catch (throwable: Throwable) {
            // If the cancellation were swallowed, a cancelled coroutine would carry on with null.
            if (throwable is CancellationException) throw throwable
            // The log message is the lambda's toString(), and the throwable carries the detail.
            Log.wtf("WTF", function.toString(), throwable)
            null
        }
    }
}
