package com.evnodex.android.maasa.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * One representation (embassy, consulate). content is HTML. Unknown JSON fields are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Representative(val title: String, val content: String)
