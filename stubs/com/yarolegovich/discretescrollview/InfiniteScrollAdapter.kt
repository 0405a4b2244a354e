// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview.InfiniteScrollAdapter): wraps
// an adapter so that its items repeat endlessly in both directions.
package com.yarolegovich.discretescrollview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class InfiniteScrollAdapter<T : RecyclerView.ViewHolder>(
    private val wrapped: RecyclerView.Adapter<T>
) : RecyclerView.Adapter<T>() {

    init {
        super.setHasStableIds(wrapped.hasStableIds())
    }

    private val realCount get() = wrapped.itemCount

    /** The wrapped adapter's position of a position of this adapter. */
    fun getRealPosition(position: Int): Int = if (realCount == 0) 0 else position % realCount

    override fun getItemCount(): Int = if (realCount <= 1) realCount else Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): T =
        wrapped.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: T, position: Int) =
        wrapped.onBindViewHolder(holder, getRealPosition(position))

    override fun getItemViewType(position: Int): Int = wrapped.getItemViewType(getRealPosition(position))

    override fun getItemId(position: Int): Long = wrapped.getItemId(getRealPosition(position))

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // start in the middle, on the wrapped adapter's first item, so both directions can scroll
        if (itemCount == Int.MAX_VALUE) {
            val middle = Int.MAX_VALUE / 2
            recyclerView.scrollToPosition(middle - middle % realCount)
        }
    }
}
