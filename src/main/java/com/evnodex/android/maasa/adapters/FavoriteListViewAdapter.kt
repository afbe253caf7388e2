/*
 * Lists favorite countries with an uppercase name and an optional picture, and passes the tapped
 * country to `listener`.
 */
package com.evnodex.android.maasa.adapters

import android.widget.ImageView
import android.widget.TextView
import com.evnodex.android.maasa.adapters.diffutils.CountryDiffUtil
import com.evnodex.android.maasa.adapters.viewholder.GenericViewHolder
import com.evnodex.android.maasa.data.model.Country
import com.evnodex.maasa.android.R
import com.bumptech.glide.Glide
import java.util.Locale

class FavoriteListViewAdapter(
    private val listener: (Country) -> Unit
) : GenericAdapter<Country>(CountryDiffUtil()) {

    override fun getLayoutId(): Int = R.layout.fragment_favorite_country

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        val country = getItem(position)

        // The English locale makes the uppercasing independent of the device locale, for example
        // for the letter i under Turkish rules.
        holder.view.findViewById<TextView>(R.id.text_country_name).text =
            country.name.uppercase(Locale.ENGLISH)

        // A load is started only when a URL is present. Otherwise the image of a recycled row is
        // cleared.
        if (!country.pictureUrl.isNullOrBlank()) {
            Glide
                .with(holder.view)
                .load(country.pictureUrl)
                .into(holder.view.findViewById<ImageView>(R.id.image_note_pager))
        } else Glide.with(holder.view).clear(holder.view.findViewById<ImageView>(R.id.image_note_pager))

        holder.view.setOnClickListener {
            listener(country)
        }
    }
}
