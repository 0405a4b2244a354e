package app.core

import android.content.res.Resources
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.math.min

/**
 * Sizes of the device screen in pixels.
 */
object ScreenMetrics {
    /**
     * Read anew on each access, so widths follow rotation.
     */
    private val metrics get() = Resources.getSystem().displayMetrics

    val screenWidth: Int get() = metrics.widthPixels

    /** The largest height a window may take. */
    val maxHeight = MutableStateFlow(metrics.heightPixels.toFloat())

    fun width(): Int = metrics.widthPixels

    /** The short side of the screen. */
    fun screenSize(): Int = min(metrics.widthPixels, metrics.heightPixels)
}
