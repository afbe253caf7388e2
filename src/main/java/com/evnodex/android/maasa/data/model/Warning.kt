/*
 * Jackson binds a JSON warning's type list and comment text.
 */
package com.evnodex.android.maasa.data.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Warning(
    @JsonProperty("Type") val types: List<MessageWarning>,
    @JsonProperty("Comment") val comment: String
)
