// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer).
package com.yarolegovich.discretescrollview.transform

import android.view.View

interface DiscreteScrollItemTransformer {
    /** [position] is -1 (one item left of centre) .. 0 (centre) .. 1 (one item right). */
    fun transformItem(item: View, position: Float)
}
