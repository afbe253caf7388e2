/*
 * Describes an AboutUs entry that Room stores in the about_us table and Jackson reads while
 * skipping unknown JSON fields.
 */
package com.evnodex.android.maasa.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@Entity(tableName = "about_us")
@JsonIgnoreProperties(ignoreUnknown = true)
data class AboutUs(
    @PrimaryKey @ColumnInfo(name = "id") val contentId: String, var title: String, var content: String, val lastModified: Long
)
