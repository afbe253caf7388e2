// Stands in for the reverse-geocoding server behind LocationService:
// GET /maps/api/geocode/json?latlng=<lat>, <lng> answers one address in GoogleMapsLocation's shape,
// {"address_components": [{"long_name", "short_name", "types": ["country", "political"]}],
// "formatted_address"}, for the first country in bounds.json (a list of {"code", "name", "south",
// "west", "north", "east"}) whose box holds the point; no such country gives no components.
package com.evnodex.android.maasa.stubs

import com.fasterxml.jackson.module.kotlin.readValue
import java.io.File
import java.net.URI

class GeocodingServer : StubServer() {

    class Bounds(val code: String, val name: String, val south: Double, val west: Double, val north: Double, val east: Double)

    override fun answer(uri: URI): Any? {
        if (uri.path != "/maps/api/geocode/json") return null
        val (lat, lng) = uri.param("latlng")!!.split(",").map { it.trim().toDouble() }
        val country = mapper.readValue<List<Bounds>>(File(dataDir, "bounds.json"))
            .firstOrNull { lat in it.south..it.north && lng in it.west..it.east }
        /**
         * This returns one bare address. The real Geocoding API wraps addresses in a "results"
         * array beside a "status" field, which is ZERO_RESULTS when nothing matches.
         */
        return mapOf(
            "address_components" to listOfNotNull(country?.let {
                mapOf("long_name" to it.name, "short_name" to it.code, "types" to listOf("country", "political"))
            }),
            "formatted_address" to (country?.name ?: "")
        )
    }
}
