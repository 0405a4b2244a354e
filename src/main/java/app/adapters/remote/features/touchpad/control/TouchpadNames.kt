package app.adapters.remote.features.touchpad.control

import android.content.Context
import app.adapters.features.touchpad.TouchpadController
import app.adapters.features.touchpad.SwipeDirection

// The names TouchpadFragment calls the controller's members by.
suspend fun TouchpadController.handleTap(context: Context, fingers: Int) = onTouchPadSurfaceViewTap(context, fingers)
suspend fun TouchpadController.handleLongTap(context: Context) = pressBack(context)
suspend fun TouchpadController.handleScroll(context: Context, fingers: Int, direction: SwipeDirection) =
    onTouchPadSurfaceViewScroll(context, fingers, direction)
suspend fun TouchpadController.handleNavigate(context: Context, direction: SwipeDirection) =
    onTouchPadSurfaceViewNavigate(context, direction)
fun TouchpadController.getTapGestures() = getSelectItems()
fun TouchpadController.getLongTapLabelRes() = getBackTitleRes()
fun TouchpadController.getScrollGestures() = getVolumeItems()
fun TouchpadController.getButtons() = getTapButtons()
