/*
 * Turns a JSON object of keyed entries into a list of TravelPreparation. Unlike the container
 * deserializers, it reads the fields of the current object directly and does not descend into a
 * first field. It skips lastModified and contentList, and a plain mapper converts each other entry
 * after its key is copied in as contentId.
 */
package com.evnodex.android.maasa.data.repository.json

import com.evnodex.android.maasa.data.model.TravelPreparation
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.module.kotlin.registerKotlinModule

class TravelPreparationDeserializer : StdDeserializer<List<TravelPreparation>>(
    List::class.java
) {

    private val mapper = ObjectMapper().registerKotlinModule()

    override fun deserialize(p: JsonParser, ctxt: DeserializationContext?): List<TravelPreparation> {
        val iter = p.codec.readTree<JsonNode>(p).fields()
        val contentList = mutableListOf<TravelPreparation>()

        while (iter.hasNext()) {
            val next = iter.next()
            // The cast requires each entry to be a JSON object; a missing entry list yields an
            // empty result.
            if (next.key != "lastModified" && next.key != "contentList") {
                (next.value as ObjectNode).put("contentId", next.key)
                val travelPreparation = mapper.convertValue(next.value, TravelPreparation::class.java)
                contentList.add(travelPreparation)
            }
        }

        // Returned as a read-only List rather than the mutable builder.
        return contentList.toList()
    }

}
