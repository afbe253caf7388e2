// Stands in for the content server behind CountryService: GET country, country/{countryId},
// emergency, travelpreparation and aboutus.
// Data folder: country/<countryId>.json (one country's fields as the app reads them, without its
// id), emergency.json, travelpreparation.json and aboutus.json (entries keyed by their contentId).
// Every answer is {"response": {...}}: one country is {"<countryId>": {...}}; a list starts with
// the metadata keys "lastModified" (the newest entry's) and "contentList" (the ids), then the entries
// keyed by id. The country list is made from the country files, each reduced to REDUCED fields.
package com.evnodex.android.maasa.stubs

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.File
import java.net.URI

class ContentServer : StubServer() {

    override fun answer(uri: URI): Any? {
        val path = uri.path.trim('/').split('/')
        return when {
            path == listOf("country") -> countryList()
            path.size == 2 && path[0] == "country" ->
                read("country/${path[1]}.json")?.let { mapOf("response" to mapOf(path[1] to it)) }
            path.size == 1 && path[0] in LISTS ->
                read("${path[0]}.json")?.fields()?.asSequence()?.associate { it.key to it.value }?.let(::list)
            else -> null
        }
    }

    private fun countryList() = list(
        File(dataDir, "country").listFiles { file -> file.extension == "json" }.orEmpty()
            .sortedBy { it.name }
            .associate { it.nameWithoutExtension to (mapper.readTree(it) as ObjectNode).retain(REDUCED) }
    )

    private fun list(entries: Map<String, JsonNode>) = mapOf(
        "response" to linkedMapOf<String, Any>(
            "lastModified" to (entries.values.maxOfOrNull { it.path("lastModified").asLong() } ?: 0L),
            "contentList" to entries.keys.toList()
        ) + entries
    )

    companion object {
        private val LISTS = listOf("emergency", "travelpreparation", "aboutus")
        private val REDUCED = listOf("lastModified", "name", "flagUrl", "messageWarning", "warnings")
    }
}
