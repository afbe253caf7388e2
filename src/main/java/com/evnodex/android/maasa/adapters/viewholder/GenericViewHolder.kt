/*
 * Wraps a row's root view, which the adapters search with findViewById.
 */
package com.evnodex.android.maasa.adapters.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GenericViewHolder(val view: View) : RecyclerView.ViewHolder(view)
