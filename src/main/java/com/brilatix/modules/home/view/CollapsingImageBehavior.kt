package com.brilatix.modules.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * Moves the building logo with the app bar: it shrinks as the bar collapses, and reports the collapse progress
 * (0 expanded, 1 collapsed) to its listener.
 */
class CollapsingImageBehavior(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>(context, attrs) {

    private var scrollProgressListener: ((Float) -> Unit)? = null
    private var lastProgress = -1f

    fun setScrollProgressListener(listener: (Float) -> Unit) {
        scrollProgressListener = listener
    }

    /** Forgets the last position, so that the next layout places the logo afresh. */
    fun recalculation() {
        lastProgress = -1f
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View) = dependency is AppBarLayout

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val appBar = dependency as AppBarLayout
        val range = appBar.totalScrollRange
        val progress = if (range == 0) 0f else -appBar.top.toFloat() / range
        if (progress == lastProgress) return false
        lastProgress = progress
        val scale = 1f - progress / 2
        child.scaleX = scale
        child.scaleY = scale
        child.translationY = appBar.bottom - child.top - child.height * scale
        scrollProgressListener?.invoke(progress)
        return true
    }
}
