/*
 * Warning levels, each with a numeric id and a string resource. Jackson maps the JSON values "0"
 * to "3" onto the constants through @JsonProperty.
 */
package com.evnodex.android.maasa.data.model

import com.evnodex.maasa.android.R
import com.fasterxml.jackson.annotation.JsonProperty

enum class MessageWarning(var id: Int, val resId: Int) {
    @JsonProperty(value = "0")
    KEINE_WARNUNG(0, R.string.keine_warnung),

    @JsonProperty(value = "1")
    TEILREISEWARNUNG(1, R.string.teilreisewarnung),

    @JsonProperty(value = "2")
    REISEWARNUNG(2, R.string.reisewarnung),

    @JsonProperty(value = "3")
    PANDEMIE(3, R.string.pandemie);

    companion object {
        fun getById(id: Int): MessageWarning {
            // Unknown ids fall back to the lowest level, so getById(7) returns KEINE_WARNUNG.
            return values().find { it.id == id } ?: KEINE_WARNUNG
        }
    }
}
