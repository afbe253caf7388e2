/*
 * Lists Country items, each showing its name with the first case-insensitive match of searchString
 * in bold, plus a WarningsLayout fed the item. Setting searchString rebinds all rows, so each
 * name's HTML is rebuilt on the next bind. Row taps go to countryInteraction. Diffing treats
 * countries with equal countryId as the same item and with equal warnings as unchanged.
 */
package com.evnodex.android.maasa.adapters

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.evnodex.android.maasa.adapters.viewholder.GenericViewHolder
import com.evnodex.android.maasa.data.model.Country
import com.evnodex.android.maasa.ui.WarningsLayout
import com.evnodex.maasa.android.R
import java.util.Locale

class CountryListViewAdapter : GenericAdapter<Country>(DIFF_CALLBACK) {

    override fun getLayoutId(): Int = R.layout.country_list_item
    lateinit var countryInteraction: (Country) -> Unit
    /**
     * A change rebinds the shown rows, so their bold match follows the typed text.
     */
    var searchString: String = ""
        set(value) { field = value; notifyDataSetChanged() }

    // Highlights the first case-insensitive match of the search string in bold
    private fun getHtmlCountryText(text: String): Spanned {
        // Both strings are lowercased with a fixed locale, so the index found in the lowercase
        // copy is used to slice the original text.
        val index = text.lowercase(Locale.ENGLISH).indexOf(searchString.lowercase(Locale.ENGLISH))
        var finalString = text

        // indexOf of an empty string is 0, so the emptiness check keeps an empty search from
        // adding an empty bold tag.
        if (index > -1 && searchString.isNotEmpty()) {
            if (index == 0) {
                // Example: "Germany" with search "ger" becomes "<b>Ger</b>many", keeping the
                // original casing.
                finalString = "<b>${finalString.substring(0, searchString.length)}</b>" +
                        finalString.substring(searchString.length)
            } else {
                // Example: "Germany" with search "man" gives index 3 and becomes "Ger<b>man</b>y".
                // When the match ends the name, an empty remainder is appended.
                finalString = "${finalString.substring(0, index)}<b>${finalString.substring(index, index + searchString.length)}</b>" +
                        finalString.substring(index + searchString.length).let {
                            if (it.isNotEmpty()) finalString.substring(index + searchString.length) else ""
                        }
            }
        }

        // The mode-taking fromHtml overload is used on API level N and later, with the
        // one-argument form before that.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(finalString, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(finalString)
        }
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        // For an empty list the row shows the list_is_empty text and getItem is never called.
        if (currentList.isEmpty()) {
            holder.view.findViewById<TextView>(R.id.text_country_name).setText(R.string.list_is_empty)
            return
        }

        val item = getItem(position)

        with(holder) {
            view.findViewById<TextView>(R.id.text_country_name).text = getHtmlCountryText(item.name)
            view.findViewById<WarningsLayout>(R.id.warnings).country = item
            view.setOnClickListener {
                countryInteraction(item)
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Country>() {
            override fun areItemsTheSame(oldItem: Country, newItem: Country): Boolean {
                return oldItem.countryId == newItem.countryId
            }

            override fun areContentsTheSame(oldItem: Country, newItem: Country): Boolean {
                // Only warnings are compared, so a country whose other fields change but whose
                // warnings stay equal is not redrawn by the diff.
                return oldItem.warnings == newItem.warnings
            }
        }
    }
}
