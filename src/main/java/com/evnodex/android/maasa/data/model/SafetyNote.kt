/*
 * A plain value pairing a content id with a title and content text.
 */
package com.evnodex.android.maasa.data.model

data class SafetyNote(val contentId: String, val title: String, val content: String)
