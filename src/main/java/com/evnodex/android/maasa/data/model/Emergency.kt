/*
 * A plain value holding an image resource id, a text and a number string.
 */
package com.evnodex.android.maasa.data.model

data class Emergency(val imageResource: Int, val text: String, val number: String)
