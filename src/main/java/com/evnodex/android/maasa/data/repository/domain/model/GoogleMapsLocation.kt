/*
 * Maps one geocoding result from JSON into a formatted address plus its address components, each
 * carrying long and short names and type tags.
 */
package com.evnodex.android.maasa.data.repository.domain.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName

/**
 * Unknown keys are ignored, and Jackson uses the "results" root name only when root wrapping is
 * turned on.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("results")
data class GoogleMapsLocation(
    @JsonProperty("address_components") val addressComponents: List<AddressComponents>,
    @JsonProperty("formatted_address") val formattedAddress: String
) {
    data class AddressComponents(
        @JsonProperty("long_name") val longName: String,
        @JsonProperty("short_name") val shortName: String,
        @JsonProperty("types") val types: List<String>
    )
}
