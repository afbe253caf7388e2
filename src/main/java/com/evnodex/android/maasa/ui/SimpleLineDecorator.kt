/*
 * Draws an inflated line layout above RecyclerView items and reserves the line's height as a top
 * offset for every item except the first. The view is measured at construction so getItemOffsets
 * already has a height before the first draw. On each draw it is remeasured, laid out at the
 * origin, and then translated to each child.
 */
package com.evnodex.android.maasa.ui

import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evnodex.maasa.android.R

class SimpleLineDecorator(parent: RecyclerView) : RecyclerView.ItemDecoration() {

    private val lineView = LayoutInflater.from(parent.context).inflate(R.layout.line_decorator, parent, false)

    init {
        lineView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        // The measurement is bounded by the parent's size, so the line is never wider than the
        // list.
        lineView.measure(View.MeasureSpec.makeMeasureSpec(parent.measuredWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(parent.measuredHeight, View.MeasureSpec.AT_MOST))

        val left = 0
        val top = 0
        val right = left + lineView.measuredWidth
        val bottom = top + lineView.measuredHeight
        lineView.layout(left, top, right, bottom)

        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            canvas.save()
            canvas.translate(0f, (view.top - lineView.measuredHeight).toFloat())
            lineView.draw(canvas)
            canvas.restore()
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.setEmpty()
        } else {
            // Only the top is offset, by the line's measured height, leaving the left, right and
            // bottom edges unchanged.
            outRect.set(0, lineView.measuredHeight, 0, 0)
        }
    }
}
