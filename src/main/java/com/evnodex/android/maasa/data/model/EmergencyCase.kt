package com.evnodex.android.maasa.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON fields are skipped. title and content are var, so they can be replaced after
 * parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class EmergencyCase(
    @JsonProperty("contentId") val contentId: String,
    @JsonProperty("title") var title: String,
    @JsonProperty("content") var content: String,
    @JsonProperty("lastModified") val lastModified: Long
)
