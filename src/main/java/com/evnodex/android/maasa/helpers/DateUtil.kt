/*
 * Formats dates with shared SimpleDateFormat instances built for the device's default locale and
 * time zone, and shifts dates by whole days through Calendar.
 */
package com.evnodex.android.maasa.helpers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtil {

    private const val DEFAULT_DATE_TIME = "0000-00-00 00:00:00"
    private var timeFormatter = SimpleDateFormat("HH:mm", Locale.getDefault())
    /**
     * The Z pattern writes the numeric offset without a colon, for example +0100.
     */
    private var defaultDateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
    private var germanDateFormatter = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    fun toFormattedString(date : Date):String{
        return defaultDateFormatter.format(date)
    }

    fun toGermanDate(date: Date?):String{
        return if (date == null) {
            // A null date yields this placeholder text rather than a dd.MM.yyyy value.
            DEFAULT_DATE_TIME
        } else {
            germanDateFormatter.format(date)
        }
    }

    fun getCurrentGermanTime():String{
        val date = Date()
        return timeFormatter.format(date)
    }

    fun addDays(startDate: Date, days: Int): Date{
        val calendar = Calendar.getInstance()
        calendar.time = startDate
        // Calendar.DATE rolls over months and years, so 30 January plus 3 days gives 2 February; a
        // negative count moves backwards.
        calendar.add(Calendar.DATE, days)
        return calendar.time
    }
}
