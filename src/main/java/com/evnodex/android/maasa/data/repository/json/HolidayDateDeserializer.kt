/*
 * Reads a Date from a JSON object by parsing its date field in year-month-day form, using the
 * default locale and time zone.
 */
package com.evnodex.android.maasa.data.repository.json

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HolidayDateDeserializer : StdDeserializer<Date>(Date::class.java) {
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext?): Date? {
        val node = p.readValueAsTree<JsonNode>()
        // A missing or non-text date field yields null rather than an error.
        val dateText = node.get("date")?.textValue()
            ?: return null
        // A new formatter is made on each call; text it cannot parse throws ParseException.
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateText)
    }
}
