/*
 * Lets the user drag a view horizontally between its resting place and a position draggableWidth
 * to the left, snapping to the nearer end on release, and can slide it out after a delay.
 * enableDrag must run first: before it the helper is null, touches are not consumed and slideTo
 * does nothing.
 */
package com.evnodex.android.maasa.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class DraggableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var viewDragHelper: ViewDragHelper? = null
    private var referenceView: View? = null
    private var draggableWidth: Int? = null
    private var slideJob: Job? = null

    override fun computeScroll() {
        // Requests frames until the settle started by smoothSlideViewTo is finished.
        if (viewDragHelper?.continueSettling(true) == true)
            postInvalidateOnAnimation()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return viewDragHelper?.let {
            it.processTouchEvent(event)
            // Any touch cancels a pending delayed slide-out so it cannot move the view during the
            // user's gesture.
            slideJob?.cancel()
            true
        } ?: false
    }

    fun enableDrag(reference: View, draggableWidth: Int) {
        referenceView = reference
        this.draggableWidth = draggableWidth

        viewDragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {
            override fun tryCaptureView(child: View, pointerId: Int) = true
            // With draggableWidth 200, left is kept within -200..0, so the view only moves
            // leftward from its resting place.
            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int):Int = left.coerceIn(-draggableWidth, 0)
            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                // With width 200, a release past -100 snaps fully out to -200; otherwise the view
                // returns to 0.
                if (releasedChild.left < -draggableWidth / 2) {
                    slideTo(-draggableWidth)
                } else {
                    slideTo(0)
                }
            }
        })
    }

    fun delayedSlideOut(animationDelay: Long) {
        slideJob?.cancel()
        slideJob = GlobalScope.launch(Dispatchers.Main) {
            delay(animationDelay)
            // Relies on enableDrag having set draggableWidth, or the non-null assertion throws.
            if (isActive) slideTo(-draggableWidth!!)
        }
    }

    fun slideTo(position: Int) {
        viewDragHelper?.smoothSlideViewTo(referenceView!!, position, referenceView!!.top)?.let {
            if (it) postInvalidateOnAnimation()
        }
    }
}
