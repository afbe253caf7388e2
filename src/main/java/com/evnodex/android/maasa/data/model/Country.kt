/*
 * Describes one country as a single type that serves both as a Room row in the country table,
 * keyed by countryId, and as the target Jackson builds from JSON. Each constructor parameter
 * carries the JSON key it reads, so several keys map to differently named properties, such as
 * appPicture to pictureUrl. Two list fields go through custom deserializers rather than Jackson's
 * default handling.
 */
package com.evnodex.android.maasa.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.evnodex.android.maasa.data.repository.json.AlternativeNameDeserializer
import com.evnodex.android.maasa.data.repository.json.TravelPreparationDeserializer
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * Unknown JSON keys are skipped instead of failing the parse. Defaults apply when a Kotlin caller
 * omits an argument: messageWarning becomes KEINE_WARNUNG, the three representative lists and
 * checkList become empty, lastModified becomes 0, and warnings and breakingNews stay null. The
 * four var properties (name, representativesForEmergency, warnings, breakingNews) can be replaced
 * after construction. Because this is a data class, equals and copy cover every parameter.
 */
@Entity(tableName = "country")
@JsonIgnoreProperties(ignoreUnknown = true)
data class Country(
    @PrimaryKey @JsonProperty("countryId") val countryId: String,
    @JsonProperty("countryCode") val countryCode: String,
    @JsonProperty("flagUrl") val flagUrl: String?,
    @JsonProperty("messageWarning") val messageWarning: MessageWarning = MessageWarning.KEINE_WARNUNG,
    @JsonProperty("name") var name: String,
    @JsonProperty("alternativeName")
    @JsonDeserialize(using = AlternativeNameDeserializer::class)
    val alternativeName: List<String>?,
    @JsonProperty("countryInfo") val countryInfo: String?,
    @JsonProperty("representativesInCountrySingular") val representativeListInCountry:
        List<Representative>? = emptyList(),
    @JsonProperty("emergencyNumberFireFighter")
    val emergencyNumberFireFighter: String?,
    @JsonProperty("emergencyNumberAmbulance")
    val emergencyNumberAmbulance: String?,
    @JsonProperty("emergencyNumberPolice")
    val emergencyNumberPolice: String?,
    @JsonProperty("representativesInGermanySingular") val representativeListInGermany:
        List<Representative>? = emptyList(),
    @JsonProperty("representativesForEmergencySingular")
    var representativesForEmergency: List<Representative>? = emptyList(),
    @JsonProperty("checklist")
    @JsonDeserialize(using = TravelPreparationDeserializer::class)
    val checkList: List<TravelPreparation>? = emptyList(),
    @JsonProperty("appPicture") val pictureUrl: String?,
    @JsonProperty("appPictures") val appPictures: List<String>?,
    @JsonProperty("cautionaryNote") val cautionaryNote: String?,
    @JsonProperty("lastModified") val lastModified: Long = 0,
    @JsonProperty("safetyNoteValidInfo") val safetyNoteValidInfo: String?,
    @JsonProperty("safetyNoteLastChanges") val safetyNoteLastChanges: String?,
    @JsonProperty("safetyNoteInfoBox") val safetyNoteInfoBox: String?,
    @JsonProperty("disclaimer") val disclaimer: String?,
    @JsonProperty("warnings") var warnings: List<Warning>? = null,
    @JsonProperty("breakingNews") var breakingNews: List<BreakingNews>? = null
)
