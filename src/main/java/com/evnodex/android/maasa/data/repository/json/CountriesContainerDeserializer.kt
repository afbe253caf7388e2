/*
 * Builds a CountriesContainer from a response whose first top-level field holds an object keyed by
 * country id. The mapper converts each entry except the metadata keys lastModified and contentList
 * into a CountryReduced, after the entry's key is copied into it as countryId. The result keeps
 * the order in which the entries appear in the JSON.
 */
package com.evnodex.android.maasa.data.repository.json

import com.evnodex.android.maasa.data.repository.domain.model.CountriesContainer
import com.evnodex.android.maasa.data.repository.domain.model.CountryReduced
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.module.kotlin.registerKotlinModule

class CountriesContainerDeserializer : StdDeserializer<CountriesContainer>(
    CountriesContainer::class.java
) {

    /**
     * A plain mapper without the custom module converts each entry.
     */
    private val mapper = ObjectMapper().registerKotlinModule()

    override fun deserialize(p: JsonParser, ctxt: DeserializationContext?): CountriesContainer {
        // Only the first root field is read and any later ones are ignored; an empty root object
        // makes next() throw.
        val iter = p.codec.readTree<JsonNode>(p).fields().next().value.fields()
        val contentList = mutableListOf<CountryReduced>()

        while (iter.hasNext()) {
            val next = iter.next()
            // The cast requires every remaining entry to be a JSON object, and writing the key
            // into it lets CountryReduced receive the id as an ordinary field.
            if (next.key != "lastModified" && next.key != "contentList") {
                (next.value as ObjectNode).put("countryId", next.key)
                val reduced = mapper.convertValue(next.value, CountryReduced::class.java)
                contentList.add(reduced)
            }
        }
        return CountriesContainer(contentList)
    }

}
