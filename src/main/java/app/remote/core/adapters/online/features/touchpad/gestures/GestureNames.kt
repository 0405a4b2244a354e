package app.remote.core.adapters.online.features.touchpad.gestures

import android.content.Context
import app.adapters.features.touchpad.SwipeDirection
import app.adapters.features.touchpad.TouchPadCallback

// The names TouchPadSurfaceView reports its gestures by.
fun TouchPadCallback.onSwipe(context: Context, direction: SwipeDirection) = onTouchPadSurfaceViewNavigate(context, direction)
fun TouchPadCallback.onMultiFingerSwipe(context: Context, fingers: Int, direction: SwipeDirection) =
    onTouchPadSurfaceViewScroll(context, fingers, direction)
fun TouchPadCallback.onTap(context: Context, fingers: Int) = onTouchPadSurfaceViewTap(context, fingers)
