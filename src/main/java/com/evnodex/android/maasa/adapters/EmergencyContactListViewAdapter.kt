/*
 * Shows emergency contacts with a bold name above the phone number and a checkbox per row. When
 * the box is toggled, its state is written into the bound `Contact` and that contact is passed to
 * `contactUpdate`.
 */
package com.evnodex.android.maasa.adapters

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.widget.CheckBox
import android.widget.TextView
import com.evnodex.android.maasa.adapters.diffutils.ContactDiffUtil
import com.evnodex.android.maasa.adapters.viewholder.GenericViewHolder
import com.evnodex.android.maasa.data.model.Contact
import com.evnodex.maasa.android.R

class EmergencyContactListViewAdapter(
    private val contactUpdate: (Contact) -> Unit
) : GenericAdapter<Contact>(ContactDiffUtil()) {

    override fun getLayoutId(): Int = R.layout.item_list_contact

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        val item = getItem(position)

        holder.view.findViewById<TextView>(R.id.text_contact).text =
            getFormattedEmergencyContactSpan(item.name, item.phone)
        holder.view.findViewById<CheckBox>(R.id.check_box).isChecked =
            item.isChecked

        // The handler reads the checkbox's new state and stores it on the same `Contact` object
        // held in the list, then notifies the caller with that object.
        holder.view.findViewById<CheckBox>(R.id.check_box).setOnClickListener {
            item.isChecked = holder.view.findViewById<CheckBox>(R.id.check_box).isChecked
            contactUpdate(item)
        }
    }

    /**
     * Builds a small HTML string, for example "<b>Ann</b><br/>112", and parses it into a
     * `Spanned`. On API 24 and above it uses the mode-taking overload with legacy mode. Older
     * versions fall back to the single-argument call.
     */
    private fun getFormattedEmergencyContactSpan(name: String, phoneNumber: String): Spanned {
        val formattedText =
            "<b>${name}</b><br/>${phoneNumber}"

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(formattedText, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(formattedText)
        }
    }
}
