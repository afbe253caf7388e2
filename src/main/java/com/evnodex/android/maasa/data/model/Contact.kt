package com.evnodex.android.maasa.data.model

/**
 * All fields are var, so equality and hash change when edited.
 */
data class Contact(var name: String, var phone: String, var isChecked: Boolean)
