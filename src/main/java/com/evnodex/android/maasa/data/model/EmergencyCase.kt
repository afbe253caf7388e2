/*
 * A Room entity for table emergency_case that Jackson also builds straight from JSON, so one class
 * serves both storage and parsing. Unknown JSON fields are ignored and contentId is the primary
 * key.
 */
package com.evnodex.android.maasa.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@Entity(tableName = "emergency_case")
@JsonIgnoreProperties(ignoreUnknown = true)
class EmergencyCase(
    @PrimaryKey @JsonProperty("contentId") val contentId: String,
    @JsonProperty("title") var title: String,
    @JsonProperty("content") var content: String,
    @JsonProperty("lastModified") val lastModified: Long
)
