/*
 * Room stores each contact keyed by phone, so one number identifies one row.
 */
package com.evnodex.android.maasa.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "contact")
data class Contact(var name: String, @PrimaryKey var phone: String, var isChecked: Boolean)
