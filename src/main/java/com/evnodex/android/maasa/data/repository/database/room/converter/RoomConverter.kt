/*
 * Converts values Room cannot store directly into column types and back: MessageWarning to its
 * integer id, Date to a Long of epoch milliseconds, and lists of Representative, String,
 * TravelPreparation, Warning and BreakingNews to JSON text through JsonParser. Room calls the
 * matching converter when it writes or reads an entity field of that type. The two halves of each
 * pair must therefore stay inverse to each other.
 */
package com.evnodex.android.maasa.data.repository.database.room.converter

import android.util.Log
import androidx.room.TypeConverter
import com.evnodex.android.maasa.data.model.BreakingNews
import com.evnodex.android.maasa.data.model.MessageWarning
import com.evnodex.android.maasa.data.model.Representative
import com.evnodex.android.maasa.data.model.TravelPreparation
import com.evnodex.android.maasa.data.model.Warning
import com.evnodex.android.maasa.data.repository.json.JsonParser
import com.fasterxml.jackson.core.type.TypeReference
import java.util.Date

class RoomConverter {

    /**
     * Reads back the integer written by fromMessageWarning through MessageWarning.getById, so
     * changing the id of an existing entry changes what stored rows decode to.
     */
    @TypeConverter
    fun toMessageWarning(value: Int) = MessageWarning.getById(value)

    @TypeConverter
    fun fromMessageWarning(message: MessageWarning) = message.id


    /**
     * Stores the instant as milliseconds since the epoch, which keeps no time zone; toDate
     * rebuilds the same instant from that number.
     */
    @TypeConverter
    fun fromDate(date: Date): Long {
        return date.time
    }

    @TypeConverter
    fun toDate(value: Long): Date {
        return Date(value)
    }

    // Representative
    @TypeConverter
    fun fromListRepresentative(
        list: List<Representative>?
    ): String? {
        return if (list == null) {
            null
        } else {
            JsonParser.writeValueAsString(list)
        }
    }

    @TypeConverter
    fun toListRepresentative(value: String?): List<Representative>? {
        return if (value == null) {
            null
        } else {
            // The anonymous TypeReference subclass keeps the element type at runtime, so Jackson
            // builds Representative objects rather than generic maps. Each list reader below uses
            // the same pattern.
            JsonParser.readValue(value, object : TypeReference<List<Representative>>() {})
        }
    }

    // List<String>
    @TypeConverter
    fun fromListString(list: List<String>?): String {
        // Unlike fromListRepresentative, this passes a null list straight to JsonParser rather
        // than returning a null column.
        return JsonParser.writeValueAsString(list)
    }

    // Unparsable values are logged and mapped to null
    @TypeConverter
    fun toListString(value: String?): List<String>? {
        return if (value == null) {
            null
        } else try {
            JsonParser.readValue(value, object : TypeReference<List<String>>() {})
        } catch (e: Exception) {
            // The raw stored text is used as the log message, so the value that failed to parse
            // appears in the log next to the exception.
            Log.e("TypeConverter", value, e)
            null
        }
    }

    // TravelPreparation
    @TypeConverter
    fun fromListTravelPreparation(list: List<TravelPreparation>?): String {
        return JsonParser.writeValueAsString(list)
    }

    @TypeConverter
    fun toListTravelPreparation(value: String?): List<TravelPreparation>? {
        return if (value == null) {
            null
        } else {
            JsonParser.readValue(value, object : TypeReference<List<TravelPreparation>>() {})
        }
    }

    // Warnings
    @TypeConverter
    fun fromWarningList(list: List<Warning>?): String {
        return JsonParser.writeValueAsString(list)
    }

    @TypeConverter
    fun toListWarning(value: String?): List<Warning>? {
        return if (value == null) {
            null
        } else {
            JsonParser.readValue(value, object : TypeReference<List<Warning>>() {})
        }
    }

    // Breaking News
    @TypeConverter
    fun fromBreakingNewsList(list: List<BreakingNews>?): String? {
        return JsonParser.writeValueAsString(list)
    }

    @TypeConverter
    fun toListBreakingNews(value: String?): List<BreakingNews>? {
        return if (value == null) {
            null
        } else {
            JsonParser.readValue(value, object : TypeReference<List<BreakingNews>>() {})
        }
    }

}
