package app.remote.core.zenveza.transform

import android.view.View
import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer
import com.yarolegovich.discretescrollview.transform.Pivot
import kotlin.math.abs

/**
 * Scales and fades the carousel cards: the centre card is full size and opaque, the others shrink
 * towards [minScale] and fade towards [minAlpha] with their distance from the centre.
 */
class CarouselItemTransformer : DiscreteScrollItemTransformer {
    var minScale = 0.8f
    var maxMinDiff = 0.2f
    var minAlpha = 1f
    var pivotX: Pivot = Pivot.X.CENTER.create()

    override fun transformItem(item: View, position: Float) {
        pivotX.setOn(item)
        // Position 0 is the centre card: scale 0.8 + 0.2 = 1.0. At 0.5 the scale is 0.9. Beyond 1,
        // closeness goes negative, so position 2 gives 0.6.
        val closeness = 1f - abs(position)
        val scale = minScale + maxMinDiff * closeness
        item.scaleX = scale
        item.scaleY = scale
        item.alpha = minAlpha + (1f - minAlpha) * closeness
    }
}
