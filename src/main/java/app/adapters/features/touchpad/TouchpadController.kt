/*
 * Contract for an adapter behind the touchpad page: plain getters supply the button row, the
 * gesture descriptions and the back label, while the suspend handlers, which need a coroutine to
 * call, turn taps, finger-counted scrolls, navigation swipes and back presses into actions.
 */
package app.adapters.features.touchpad

import android.content.Context
import androidx.annotation.StringRes
import app.adapters.features.items.GestureItem

/** An adapter that the touchpad tab drives: gestures and its button row become keys. */
interface TouchpadController {
    fun getTapButtons(): ArrayList<GestureItem>
    suspend fun onTouchPadSurfaceViewTap(context: Context, fingers: Int)
    suspend fun pressBack(context: Context)
    fun getSelectItems(): ArrayList<GestureDescription>
    suspend fun onTouchPadSurfaceViewScroll(context: Context, fingers: Int, swipeDirection: SwipeDirection)
    fun getVolumeItems(): ArrayList<GestureDescription>
    suspend fun onTouchPadSurfaceViewNavigate(context: Context, direction: SwipeDirection)
    @StringRes
    fun getBackTitleRes(): Int
}
