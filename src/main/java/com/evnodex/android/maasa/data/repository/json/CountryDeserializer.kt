/*
 * Reads a Country from a response nested two levels deep. The code takes the first field of the
 * root and then the first field inside that one. That inner field's key becomes countryId before a
 * separate mapper converts the object. Any further fields at either level are ignored.
 */
package com.evnodex.android.maasa.data.repository.json

import com.evnodex.android.maasa.data.model.Country
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.module.kotlin.registerKotlinModule

class CountryDeserializer : StdDeserializer<Country>(Country::class.java) {

    /**
     * The empty SimpleModule adds no deserializers, so Country gets default bean handling here.
     */
    private val mapper = ObjectMapper().registerKotlinModule().also {
        it.registerModule(SimpleModule())
    }

    override fun deserialize(p: JsonParser, ctxt: DeserializationContext?): Country? {
        val next = p.codec.readTree<JsonNode>(p).fields().next().value.fields().next()
        val key = next.key
        val value = next.value as ObjectNode
        value.put("countryId", key)
        return mapper.convertValue(value, Country::class.java)
    }

}
