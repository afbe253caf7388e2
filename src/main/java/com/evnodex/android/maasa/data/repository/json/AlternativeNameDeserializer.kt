/*
 * Turns one JSON string such as "A, B: siehe C" into a list of names, here ["A", "B"], by
 * splitting on comma-space and then cutting each piece from ": siehe " to its end.
 */
package com.evnodex.android.maasa.data.repository.json

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import kotlin.text.Regex

/**
 * Replaces ": siehe ..." in alternative names
 */
class AlternativeNameDeserializer : StdDeserializer<List<String>>(List::class.java) {

    companion object {
        private val replaceRegexp = Regex(": siehe .*")
    }

    override fun deserialize(
        p: JsonParser,
        ctxt: DeserializationContext?
    ): List<String>? {
        // When the current token has no string value, the result is null rather than an empty
        // list.
        val split = p.valueAsString?.split(", ")
        return split?.map { replaceRegexp.replace(it, "") }
    }

}
