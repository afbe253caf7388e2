/*
 * Holds a breaking news item parsed by Jackson, ignoring unknown JSON fields.
 */
package com.evnodex.android.maasa.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class BreakingNews(val newsTitle: String, val newsText: String, val viewVariant: String)
