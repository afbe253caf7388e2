/*
 * Starts the given activity class with one serializable extra under PASS_DATA_KEY, which the
 * target must read with that key.
 */
package com.evnodex.android.maasa.helpers.extension

import android.app.Activity
import android.content.Intent
import java.io.Serializable

fun <T : Serializable> Activity.launch(cls: Class<*>, data : T){
    val intent = Intent(applicationContext, cls)
    intent.putExtra("PASS_DATA_KEY", data)
    startActivity(intent)
}
