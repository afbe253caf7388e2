package com.evnodex.android.maasa.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON fields are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AboutUs(
    val contentId: String, var title: String, var content: String, val lastModified: Long
)
