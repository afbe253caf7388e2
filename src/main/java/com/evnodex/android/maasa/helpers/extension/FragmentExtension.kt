/*
 * Forwards to the Activity version through the host activity; requireActivity throws if the
 * fragment is not attached.
 */
package com.evnodex.android.maasa.helpers.extension

import androidx.fragment.app.Fragment
import java.io.Serializable

fun <T : Serializable> Fragment.launch(cls: Class<*>, data : T) {
    requireActivity().launch(cls, data)
}
