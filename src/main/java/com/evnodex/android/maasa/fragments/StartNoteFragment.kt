/*
 * Shows one onboarding page. The page index comes from the fragment arguments under POSITION, and
 * onViewCreated fills the layout's title, description and image for index 0, 1 or 2.
 */
package com.evnodex.android.maasa.fragments

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evnodex.maasa.android.R

class StartNoteFragment : Fragment(R.layout.fragment_start_note_pager) {

    companion object {
        /**
         * Argument key read in onViewCreated; whoever creates this fragment must put the page
         * index under this key.
         */
        const val POSITION = "position"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments the views keep their layout defaults. If the bundle exists but lacks
        // the key, getInt yields 0, so the first page is shown.
        val position = arguments?.getInt(POSITION) ?: return

        // Lets a long description scroll inside its own TextView instead of being cut off.
        requireView().findViewById<TextView>(R.id.text_description).movementMethod =
            ScrollingMovementMethod()

        // Any other index matches no branch, so position 3 leaves the texts and image as they were
        // inflated.
        when (position) {
            0 -> {
                requireView().findViewById<TextView>(R.id.text_desc_title)
                    .setText(R.string.start_note_favorites_title)
                requireView().findViewById<TextView>(R.id.text_description)
                    .setText(R.string.start_note_favorites_desc)
                requireView().findViewById<ImageView>(R.id.image_note_pager)
                    .setImageResource(R.drawable.onboarding_4)
            }
            1 -> {
                requireView().findViewById<TextView>(R.id.text_desc_title)
                    .setText(R.string.start_note_location_title)
                requireView().findViewById<TextView>(R.id.text_description)
                    .setText(R.string.start_note_location_desc)
                requireView().findViewById<ImageView>(R.id.image_note_pager)
                    .setImageResource(R.drawable.onboarding_3)
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.text_desc_title)
                    .setText(R.string.start_note_roaming_title)
                requireView().findViewById<TextView>(R.id.text_description)
                    .setText(R.string.start_note_roaming_desc)
                requireView().findViewById<ImageView>(R.id.image_note_pager)
                    .setImageResource(R.drawable.onboarding_1)
            }
        }
    }
}
