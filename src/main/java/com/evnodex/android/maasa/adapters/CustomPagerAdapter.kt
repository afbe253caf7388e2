/*
 * Shows a fixed set of images. Each string from the constructor list is handed to Glide as the
 * load source for the row's `imageView`.
 */
package com.evnodex.android.maasa.adapters

import android.widget.ImageView
import com.evnodex.android.maasa.adapters.diffutils.StringDiffUtil
import com.evnodex.android.maasa.adapters.viewholder.GenericViewHolder
import com.evnodex.maasa.android.R
import com.bumptech.glide.Glide

class CustomPagerAdapter(
    initialList: List<String>
) : GenericAdapter<String>(StringDiffUtil()) {

    init {
        // The list is submitted during construction, so the adapter has content without a separate
        // `updateList` call.
        updateList(initialList)
    }

    override fun getLayoutId(): Int = R.layout.pager_item

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        Glide
            .with(holder.view)
            .load(getItem(position))
            .into(holder.view.findViewById<ImageView>(R.id.imageView))
    }
}
