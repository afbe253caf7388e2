/*
 * A Room entity for travel_preparation rows that is also parsed from JSON. It is keyed by
 * contentId, not the separate id field, and unknown JSON fields are ignored.
 */
package com.evnodex.android.maasa.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@Entity(tableName = "travel_preparation")
@JsonIgnoreProperties(ignoreUnknown = true)
data class TravelPreparation(
    val id: Int,
    @PrimaryKey val contentId: String,
    val title: String,
    @JsonProperty("content") val content: String,
    @JsonProperty("lastModified") val lastModified: Long
) {
    /**
     * A hyphen anywhere in contentId marks a safety note, so "a-b" is one and "ab" is not.
     */
    fun isSafetyNote() = "-" in contentId
}
