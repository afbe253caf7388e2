/*
 * Lists emergency entries with text, an image loaded through Glide and either the number or an
 * info icon, and passes the tapped entry to `onClick`.
 */
package com.evnodex.android.maasa.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evnodex.android.maasa.adapters.diffutils.EmergencyDiffUtil
import com.evnodex.android.maasa.adapters.viewholder.GenericViewHolder
import com.evnodex.android.maasa.data.model.Emergency
import com.evnodex.maasa.android.R
import com.bumptech.glide.Glide

class EmergencyListViewAdapter(
    val onClick: (Emergency) -> Unit
) : GenericAdapter<Emergency>(EmergencyDiffUtil()) {

    override fun getLayoutId(): Int = R.layout.item_emergency_list

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        val item = getItem(position)

        holder.view.findViewById<TextView>(R.id.text_emergency).text = item.text

        holder.view.findViewById<TextView>(R.id.text_emergency_number).text = item.number

        // A number of "0", "1" or blank text (for example "  ") is treated as having no number to
        // show, so the info icon replaces it. Any other value, such as "112", shows the number and
        // hides the icon.
        if (item.number == "0" || item.number.isBlank() || item.number == "1") {
            holder.view.findViewById<ImageView>(R.id.image_info).visibility = View.VISIBLE
            holder.view.findViewById<TextView>(R.id.text_emergency_number).visibility = View.GONE
        } else {
            // Both branches set both visibilities, because a recycled row may still hold the other
            // state.
            holder.view.findViewById<ImageView>(R.id.image_info).visibility = View.GONE
            holder.view.findViewById<TextView>(R.id.text_emergency_number).visibility =
                View.VISIBLE
        }

        // The image is loaded for every bind, which replaces whatever a recycled row last showed.
        Glide
            .with(holder.view.findViewById<ImageView>(R.id.image_emergency))
            .load(item.imageResource)
            .into(holder.view.findViewById<ImageView>(R.id.image_emergency))

        holder.view.setOnClickListener {
            onClick(item)
        }
    }
}
