/*
 * Holds one country's summary as Jackson reads it from JSON: an id, a last-modified number, a
 * name, a flag link, a message warning and an optional list of warnings.
 */
package com.evnodex.android.maasa.data.repository.domain.model

import com.evnodex.android.maasa.data.model.MessageWarning
import com.evnodex.android.maasa.data.model.Warning
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped, and warnings is the only field that is nullable and mutable; it
 * is null by default.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CountryReduced(
    @JsonProperty("countryId") val countryId: String,
    @JsonProperty("lastModified") val lastModified: Int,
    @JsonProperty("name") val name: String,
    @JsonProperty("flagUrl") val flagUrl: String,
    @JsonProperty("messageWarning") val messageWarning: MessageWarning,
    @JsonProperty("warnings") var warnings: List<Warning>? = null
)
