/*
 * A RecyclerView with no added behaviour; the JvmOverloads constructors let layouts inflate it.
 */
package com.evnodex.android.maasa.ui

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class MyListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr)
