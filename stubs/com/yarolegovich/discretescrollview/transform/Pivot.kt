// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview.transform.Pivot): the point of
// an item on one axis around which it is scaled.
package com.yarolegovich.discretescrollview.transform

import android.view.View

class Pivot(val axis: Int, private val where: Int) {

    fun setOn(view: View) {
        if (axis == AXIS_X) view.pivotX = pointOf(view.width, where)
        else view.pivotY = pointOf(view.height, where)
    }

    private fun pointOf(size: Int, where: Int): Float = when (where) {
        START -> 0f
        END -> size.toFloat()
        else -> size / 2f
    }

    enum class X(private val where: Int) {
        LEFT(START), CENTER(MIDDLE), RIGHT(END);

        fun create() = Pivot(AXIS_X, where)
    }

    enum class Y(private val where: Int) {
        TOP(START), CENTER(MIDDLE), BOTTOM(END);

        fun create() = Pivot(AXIS_Y, where)
    }

    companion object {
        const val AXIS_X = 0
        const val AXIS_Y = 1
        private const val START = 0
        private const val MIDDLE = 1
        private const val END = 2
    }
}
