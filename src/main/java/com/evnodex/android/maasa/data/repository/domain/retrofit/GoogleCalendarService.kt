/*
 * Fetches holiday events from the Google Calendar API for one country's public holiday calendar,
 * and maps two-letter country codes to the calendar name that URL expects. A caller first converts
 * a code with toGoogleCalendarString, then passes the result as countryCode together with a
 * language, an API key and a time window.
 */
package com.evnodex.android.maasa.data.repository.domain.retrofit

import com.evnodex.android.maasa.data.model.GoogleHoliday
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface GoogleCalendarService {

    /**
     * The leading slash makes this path replace any path in the base URL. %40 is the encoded @ of
     * the calendar id: countryCode "usa" with language "en" gives
     * usa__en%40holiday.calendar.google.com. The fixed query orders events by start time and
     * expands recurring events into single instances.
     */
    @GET("/calendar/v3/calendars/{countryCode}__{language}%40holiday.calendar.google.com/events?orderBy=starttime&singleEvents=True")
    suspend fun getHolidayCalendar(
        @Path("countryCode") countryCode: String,
        @Path("language") language: String,
        @Query("key") apiKey: String,
        @Query("timeMax") dateMax: String,
        @Query("timeMin") dateMin: String
    ): GoogleHoliday

    companion object {

        private val calendarList = mapOf(
            "AU" to "australian",
            "AT" to "austrian",
            "BR" to "brazilian",
            "BG" to "bulgarian",
            "CA" to "canadian",
            "CN" to "china",
            "CZ" to "czech",
            "DK" to "danish",
            "NL" to "dutch",
            "FI" to "finnish",
            "FR" to "french",
            "DE" to "german",
            "GR" to "greek",
            "HK" to "hong_kong",
            "HR" to "croatian",
            "IN" to "indian",
            "ID" to "indonesian",
            "IL" to "jewish",
            "IR" to "ir",
            "IE" to "irish",
            "IT" to "italian",
            "JP" to "japanese",
            "LT" to "lithuanian",
            "LV" to "latvian",
            "MY" to "malaysia",
            "MX" to "mexican",
            "NZ" to "new_zealand",
            "NO" to "norwegian",
            "PH" to "philippines",
            "PL" to "polish",
            "PT" to "portuguese",
            "RU" to "russian",
            "RO" to "romanian",
            "SG" to "singapore",
            "SI" to "slovenian",
            "SK" to "slovak",
            "HU" to "hungarian",
            "ZA" to "sa",
            "KR" to "south_korea",
            "ES" to "spain",
            "SE" to "swedish",
            "TW" to "taiwan",
            "TH" to "th",
            "TR" to "turkish",
            "UA" to "ukrainian",
            "VN" to "vietnamese",
            "GB" to "uk",
            "US" to "usa"
        )

        /**
         * Codes not in the map are returned unchanged. "US" gives "usa", but "XX" stays "XX". The
         * lookup is case-sensitive, so "us" also comes back as-is.
         */
        fun toGoogleCalendarString(countryString: String) =
            calendarList[countryString] ?: countryString
    }
}
