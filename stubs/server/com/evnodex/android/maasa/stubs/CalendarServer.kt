// Stands in for the public-holiday calendars behind GoogleCalendarService:
// GET /calendar/v3/calendars/<calendar>__<language>@holiday.calendar.google.com/events?...&timeMax&timeMin
// (times as yyyy-MM-dd'T'HH:mm:ssZ) answers {"items": [{"summary", "start": {"date"}, "end": {"date"}}]}
// in date order: the holidays of holidays/<calendar>.json (a list of {"summary", "date"}, the date
// yyyy-MM-dd, or MM-dd for every year) from timeMin's day to timeMax's day. The language is not used;
// an unknown calendar gives 404.
package com.evnodex.android.maasa.stubs

import com.fasterxml.jackson.module.kotlin.readValue
import java.io.File
import java.net.URI
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class CalendarServer : StubServer() {

    override fun answer(uri: URI): Any? {
        val calendar = PATH.matchEntire(uri.path)?.groupValues?.get(1) ?: return null
        val file = File(dataDir, "holidays/$calendar.json").takeIf { it.isFile } ?: return null
        // Here both times are required, and a missing one ends in a 500. The real Calendar API
        // treats timeMin and timeMax as optional.
        val min = LocalDate.parse(uri.param("timeMin"), TIME)
        val max = LocalDate.parse(uri.param("timeMax"), TIME)
        val holidays = mapper.readValue<List<Map<String, String>>>(file).flatMap { entry ->
            val date = entry.getValue("date")
            val dates = if (date.length == 5) (min.year..max.year).map { LocalDate.parse("$it-$date") }
                else listOf(LocalDate.parse(date))
            dates.filter { !it.isBefore(min) && !it.isAfter(max) }.map { it to entry.getValue("summary") }
        }
        return mapOf("items" to holidays.sortedBy { it.first }.map { (date, summary) ->
            mapOf("summary" to summary, "start" to mapOf("date" to "$date"), "end" to mapOf("date" to "${date.plusDays(1)}"))
        })
    }

    companion object {
        private val PATH = Regex("/calendar/v3/calendars/(.+)__(.+)@holiday\\.calendar\\.google\\.com/events")
        private val TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
    }
}
