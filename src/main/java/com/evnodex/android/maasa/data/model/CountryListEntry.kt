/*
 * Lists the sections shown for a country. Each entry has a string resource formatted with the
 * country name and flags for the local list, the preparation list, or both. getNonDefaultStrings
 * builds the labels for one list, and getByString maps a chosen label back to its entry.
 */
package com.evnodex.android.maasa.data.model

import android.content.Context
import com.evnodex.maasa.android.R

enum class CountryListEntry(val resId: Int, val isLocally: Boolean, val isPreparation: Boolean) {
    DEFAULT(R.string.app_name, false, false),
    REISEHINWEISE(R.string.reisehinweise, true, true),
    CHECKLISTE(R.string.checkliste_zur_reise, false, true),
    LAENDERINFORMATIONEN(R.string.laenderinformationen, true, true),
    VERTRETUNGEN_IN_GERMANY(R.string.representatives_in_germany, false, true),
    VERTRETUNGEN_IN_COUNTRY(R.string.representatives_in_country, true, false);

    companion object {
        fun getByString(context: Context, country: String?, string: String): CountryListEntry {
            // Formats every entry's resource with the same country and compares it to the label.
            // If nothing matches, it falls back to DEFAULT.
            return CountryListEntry.values().find { context.getString(it.resId, country) == string }
                    ?: DEFAULT
        }

        fun getNonDefaultStrings(context: Context, country: String, locally: Boolean): List<String> {
            return CountryListEntry.values()
                    .filter {
                        // The result keeps declaration order. With locally true it gives
                        // REISEHINWEISE, LAENDERINFORMATIONEN and VERTRETUNGEN_IN_COUNTRY. With
                        // false it gives REISEHINWEISE, CHECKLISTE, LAENDERINFORMATIONEN and
                        // VERTRETUNGEN_IN_GERMANY.
                        it != DEFAULT && ((it.isLocally && locally) || ((it.isPreparation && !locally)))
                    }
                    .map { context.getString(it.resId, country) }
        }
    }
}
