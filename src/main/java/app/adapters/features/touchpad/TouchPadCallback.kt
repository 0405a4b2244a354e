package app.adapters.features.touchpad

import android.content.Context

/** What the touchpad surface reports: taps, one-finger swipes (navigate), multi-finger swipes (scroll), long taps. */
interface TouchPadCallback {
    fun onTouchPadSurfaceViewLongTap(context: Context)
    /**
     * Scroll and tap report a finger count; navigate has none.
     */
    fun onTouchPadSurfaceViewScroll(context: Context, fingers: Int, direction: SwipeDirection)
    fun onTouchPadSurfaceViewNavigate(context: Context, direction: SwipeDirection)
    fun onTouchPadSurfaceViewTap(context: Context, fingers: Int)
}
