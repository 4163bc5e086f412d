// Stand-in for com.daimajia.swipe.SwipeLayout (AndroidSwipeLayout library): a row whose surface can
// be moved aside to show the view beneath it.
// Layout: the FIRST child is the rear view, the LAST child is the surface (drawn on top).
// open() shows the rear view and shifts the surface off it; close() puts the surface back and hides
// the rear view. There are no swipe gestures: rows open and close only through these calls.
package com.daimajia.swipe

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class SwipeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var opened = false
    private var swipeEnabled = true

    fun open(animated: Boolean = true) {
        opened = true
        applyState(animated)
    }

    fun close(animated: Boolean = true) {
        opened = false
        applyState(animated)
    }

    /** Kept for callers; this stand-in has no swipe gesture to turn on or off. */
    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        applyState(false)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The shift depends on the rear view's size and side, known only once laid out.
        if (changed) applyState(false)
    }

    private fun applyState(animated: Boolean) {
        if (childCount < 2) return
        val rear = getChildAt(0)
        val surface = getChildAt(childCount - 1)
        surface.animate().cancel()
        if (opened) rear.visibility = View.VISIBLE
        val shift = if (opened) surfaceShift(rear) else 0f
        // A detached view would only start its animation once attached: set it directly.
        if (animated && isAttachedToWindow) {
            surface.animate().translationX(shift).withEndAction {
                if (!opened) rear.visibility = View.INVISIBLE
            }
        } else {
            surface.translationX = shift
            if (!opened) rear.visibility = View.INVISIBLE
        }
    }

    /** Moves the surface away from the side the rear view sits on, by the rear view's width. */
    private fun surfaceShift(rear: View): Float {
        val rearOnLeft = rear.left + rear.width / 2 < width / 2
        return if (rearOnLeft) rear.width.toFloat() else -rear.width.toFloat()
    }
}
