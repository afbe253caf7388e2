/*
 * Shows a country's warnings as a vertical list of inflated child views, one per warning.
 * Assigning `country` clears the old views and calls `populate`, which sorts the warnings, picks a
 * pandemic or default layout for each, and adds every view that was built.
 */
package com.evnodex.android.maasa.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evnodex.android.maasa.data.model.Country
import com.evnodex.android.maasa.data.model.MessageWarning
import com.evnodex.android.maasa.data.model.Warning
import com.evnodex.maasa.android.R

class WarningsLayout(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val inflater = LayoutInflater.from(context)
    var country: Country? = null
        set(value) {
            // Assigning an equal country again skips the rebuild; assigning null only clears the
            // views.
            if (field == value) {
                return
            }
            field = value
            removeAllViews()
            value?.let {
                populate(it)
            }
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Dividers are drawn only between children, not before the first or after the last.
        showDividers = SHOW_DIVIDER_MIDDLE
        dividerDrawable = ContextCompat.getDrawable(context, R.drawable.warning_divider)
    }

    private fun populate(country: Country){
        country.warnings?.let { warnings ->
            warnings
                // Only type ids below 3 count for the order, all others rank as 0
                .sortedBy { warning -> warning.types.maxOf { it.id.takeIf { id -> id < 3 } ?: 0 } }
                .mapNotNull {
                    // The layout family depends on whether the types include PANDEMIE; a null
                    // result is dropped by `mapNotNull`.
                    if(it.types.contains(MessageWarning.PANDEMIE)) getPandemicView(it) else getDefaultView(it)
                }.forEach {
                    addView(it)
                }
        }
    }

    private fun getDefaultView(warning: Warning): View? {
        // Picks the type with the highest id. An empty type list falls back to KEINE_WARNUNG,
        // which yields no view.
        return when(warning.types.maxByOrNull { it.id } ?: MessageWarning.KEINE_WARNUNG){
            MessageWarning.REISEWARNUNG -> inflater.inflate(R.layout.warning_travel, this, false)
            MessageWarning.TEILREISEWARNUNG -> inflater.inflate(R.layout.warning_part_travel, this, false)
            else -> null
        }?.apply {
            // The comment is applied only when the inflated root is itself a TextView.
            if(this is TextView){
                text = warning.comment
            }
        }
    }

    private fun getPandemicView(warning: Warning): View? {
        // Uses the same capped rank as the sort. For example, with ids 1 and 4, id 4 ranks as 0,
        // so the type with id 1 is picked.
        return when(warning.types.maxByOrNull { it.id.takeIf { id -> id<3 } ?: 0 } ?: MessageWarning.KEINE_WARNUNG){
            MessageWarning.REISEWARNUNG -> inflater.inflate(R.layout.warning_pandemic_travel, this, false)
            MessageWarning.TEILREISEWARNUNG -> inflater.inflate(R.layout.warning_pandemic_part_travel, this, false)
            else -> null
        }?.apply {
            if(this is TextView){
                text = warning.comment
            }
        }
    }
}
