/*
 * Shows a checklist of Pair<TravelPreparation, Boolean> entries, where the Boolean marks an entry
 * as checked. When a list is passed to updateList, it prepends a synthetic header row that shows
 * the latest lastModified value as a German date. Header and item rows get separate layouts and
 * bind paths, chosen by getItemViewType. Checkbox taps go to updatedFunction, while row and
 * info-icon taps go to onMoreInfo.
 */
package com.evnodex.android.maasa.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import com.evnodex.android.maasa.adapters.diffutils.TravelPreparationDiffUtil
import com.evnodex.android.maasa.adapters.viewholder.GenericViewHolder
import com.evnodex.android.maasa.data.model.TravelPreparation
import com.evnodex.android.maasa.helpers.DateUtil
import com.evnodex.maasa.android.R
import java.util.Date

/**
 * Elements are typed as Any and cast to Pair<TravelPreparation, Boolean>. Because generic
 * arguments are erased, a wrongly typed element only fails once its first part is used as a
 * TravelPreparation.
 */
@Suppress("UNCHECKED_CAST")
class CheckListViewAdapter : GenericAdapter<Any>(TravelPreparationDiffUtil() as DiffUtil.ItemCallback<Any>) {

    override fun getLayoutId(): Int = R.layout.item_check_list_simple

    // Entries with id Int.MIN_VALUE are the synthetic header holding the last-modified date
    override fun getItemViewType(position: Int): Int {
        return if ((getItem(position) as Pair<TravelPreparation, Boolean>).first.id == Int.MIN_VALUE) {
            HEADER
        } else {
            ITEM
        }
    }

    /**
     * Both callbacks are lateinit, so they must be assigned before any row is tapped, because
     * reading an unassigned one throws.
     */
    lateinit var onMoreInfo: (TravelPreparation) -> Unit
    lateinit var updatedFunction: (TravelPreparation, Boolean) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        return if (viewType == HEADER) {
            // Header rows inflate header_decorator directly, and only item rows use the layout
            // from getLayoutId.
            GenericViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.header_decorator, parent, false))
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        val item = getItem(position) as Pair<TravelPreparation, Boolean>

        if (getItemViewType(position) == HEADER) {
            bindHeader(holder, item)
        } else {
            bindItem(holder, item)
        }
    }

    override fun updateList(list: List<Any>) {
        // On an empty list maxByOrNull returns null, so no date is derived and no header is added.
        val lastModifiedEntity: Pair<TravelPreparation, Boolean>? = list.maxByOrNull {
            (it as Pair<TravelPreparation, Boolean>).first.lastModified
        } as Pair<TravelPreparation, Boolean>?

        val lastModified = lastModifiedEntity?.first?.lastModified?.times(1000)?.let { Date(it) }
        // The stored value is multiplied by 1000 to get milliseconds for Date, so a lastModified
        // of 1600000000 becomes 1600000000000.
        val lastModifiedGermanFormat = lastModified?.let { DateUtil.toGermanDate(it) }
        if (lastModifiedGermanFormat != null) {
            // Prepend a header entry showing the most recent modification date
            val updatedDate =
                TravelPreparation(Int.MIN_VALUE, "-1", lastModifiedGermanFormat, "", Long.MIN_VALUE)
            // The formatted date travels in the header's title, which bindHeader reads. Its id
            // Int.MIN_VALUE is what getItemViewType tests for.
            super.updateList(listOf(Pair(updatedDate, false)) + list)
        } else {
            super.updateList(list)
        }
    }

    private fun bindHeader(holder: GenericViewHolder, travelPreparation: Pair<TravelPreparation, Boolean>) {
        val header = holder.view.findViewById<TextView>(R.id.lastModified)
        // The string resource is formatted with the date text stored as the header's title.
        header.text = holder.view.context.getString(R.string.lastModified, travelPreparation.first.title)
    }

    private fun bindItem(holder: GenericViewHolder, checkedPreparation: Pair<TravelPreparation, Boolean>) {
        val travelPreparation = checkedPreparation.first
        val isChecked = checkedPreparation.second
        val checkbox = holder.view.findViewById<CheckBox>(R.id.check_box)
        checkbox.isChecked = isChecked

        // The click toggles the box before this runs, so the callback receives the new state. The
        // Boolean in the pair is not changed here.
        checkbox.setOnClickListener { updatedFunction(travelPreparation, checkbox.isChecked) }

        val checkText = holder.view.findViewById<TextView>(R.id.text_check_box)
        checkText.text = travelPreparation.title
        // The text colour follows the Boolean from the pair, not the live checkbox state.
        if (isChecked)
            checkText.setTextColor(ContextCompat.getColor(holder.view.context, R.color.checkListSelectedItem))
        else
            checkText.setTextColor(ContextCompat.getColor(holder.view.context, R.color.black))

        // Tapping the row and tapping the info icon both open the same details callback.
        holder.view.setOnClickListener {
            onMoreInfo(travelPreparation)
        }

        val infoButton = holder.view.findViewById<ImageView>(R.id.image_info)
        infoButton.setOnClickListener {
            onMoreInfo(travelPreparation)
        }
    }

    companion object {
        private const val HEADER = 0
        private const val ITEM = 1
    }
}
