// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview.DiscreteScrollView): a
// horizontal list that snaps one item to the centre and lets a transformer style each item by its
// distance from the centre (-1..1).
package com.yarolegovich.discretescrollview

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer

/**
 * Snapping comes from a PagerSnapHelper, and a smooth scroll takes about the transition time per
 * view width; setOffscreenItems only sizes the view cache, unlike the library, which lays those
 * items out.
 */
class DiscreteScrollView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private var transformer: DiscreteScrollItemTransformer? = null
    private var transitionMillis = 150

    init {
        layoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
            override fun smoothScrollToPosition(rv: RecyclerView, state: State?, position: Int) {
                val scroller = object : LinearSmoothScroller(rv.context) {
                    override fun calculateSpeedPerPixel(dm: DisplayMetrics): Float =
                        transitionMillis.toFloat() / maxOf(rv.width, 1)
                }
                scroller.targetPosition = position
                startSmoothScroll(scroller)
            }
        }
        PagerSnapHelper().attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = applyTransform()
        })
        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> applyTransform() }
    }

    /** Items kept laid out beyond the visible ones on each side. */
    fun setOffscreenItems(items: Int) {
        setItemViewCacheSize(items * 2)
    }

    fun setItemTransitionTimeMillis(millis: Int) {
        transitionMillis = millis
    }

    fun setItemTransformer(transformer: DiscreteScrollItemTransformer) {
        this.transformer = transformer
        applyTransform()
    }

    private fun applyTransform() {
        val t = transformer ?: return
        val center = width / 2f
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childCenter = (child.left + child.right) / 2f
            val position = ((childCenter - center) / maxOf(child.width, 1)).coerceIn(-1f, 1f)
            t.transformItem(child, position)
        }
    }
}
