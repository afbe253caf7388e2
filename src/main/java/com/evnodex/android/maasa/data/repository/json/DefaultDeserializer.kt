/*
 * Deserializes any ResponseContainer. Jackson first calls createContextual, which reads the
 * declared element type and returns a new instance bound to that class, and deserialize then runs
 * on that instance. The payload is the first field of the root. Each of its entries except
 * lastModified and contentList gets its key as contentId and is converted to the element class.
 * The resulting list keeps the JSON field order.
 */
package com.evnodex.android.maasa.data.repository.json

import com.evnodex.android.maasa.data.repository.domain.model.ResponseContainer
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.BeanProperty
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.deser.ContextualDeserializer
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.module.kotlin.registerKotlinModule

/**
 * The Unit default serves only the instance registered in JsonParser; parsing uses the instance
 * that createContextual returns.
 */
class DefaultDeserializer(private val targetClass: Class<*> = Unit::class.java) :
    JsonDeserializer<ResponseContainer<*>>(), ContextualDeserializer {

    private val mapper = ObjectMapper().registerKotlinModule()

    override fun createContextual(ctxt: DeserializationContext, property: BeanProperty?): JsonDeserializer<*> {
        // For ResponseContainer<Holiday>, containedType(0) is Holiday; the !! throws if the
        // declared type has no parameter.
        val className = ctxt.contextualType?.containedType(0)?.toCanonical()!!
        // The element type must be a class that loads by its canonical name.
        val targetClass = Class.forName(className)
        return DefaultDeserializer(targetClass)
    }

    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): ResponseContainer<*> {
        val iter = p.codec.readTree<JsonNode>(p).fields().next().value.fields()
        val contentList = parseJson(iter, targetClass)
        return ResponseContainer(contentList)
    }

    private fun <T> parseJson(iter: MutableIterator<MutableMap.MutableEntry<String, JsonNode>>, targetClass: Class<T>): List<T> {
        val contentList = mutableListOf<T>()

        while (iter.hasNext()) {
            val next = iter.next()
            // Same skip rule as for countries; the cast requires each entry to be a JSON object,
            // and contentId carries its key.
            if (next.key != "lastModified" && next.key != "contentList") {
                (next.value as ObjectNode).put("contentId", next.key)
                val content = mapper.convertValue(next.value, targetClass)
                contentList.add(content)
            }
        }

        return contentList
    }

}
