/*
 * Turns touches on this layout into tap, swipe-navigate and multi-finger scroll calls on a
 * TouchPadCallback. ACTION_DOWN records the start point and time, marks a tap as pending and
 * schedules a long-press runnable. ACTION_MOVE cancels both once the finger strays, then fires a
 * swipe each time the finger travels past a threshold from the last anchor. The first finger lift
 * or a cancel ends the gesture, clears queued callbacks and reports a tap only if the touch stayed
 * short and still. Later events of that gesture are ignored until the next ACTION_DOWN.
 */
package com.bravovik.remoteforstarsat.pelrelix.features.touchpad

import android.annotation.SuppressLint
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import app.touchpad.SurfaceLongTapRunnable
import app.adapters.features.touchpad.SwipeDirection
import app.adapters.features.touchpad.TouchPadCallback
import android.content.Context
import kotlin.math.abs

class TouchPadSurfaceView constructor(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    /**
     * While null, gestures are still tracked but nothing is reported.
     */
    var callback: TouchPadCallback? = null

    private var downTime: Long = 0L
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    /**
     * True from ACTION_DOWN until the finger moves past the distance threshold, and required for a
     * tap to be reported.
     */
    private var tapPending = false
    /**
     * Once true, MOVE and UP events return without acting until ACTION_DOWN resets it.
     */
    var gestureEnded = false
    private var handler = Handler()

    /**
     * Posted on every ACTION_DOWN and removed when the touch moves away or ends, so it runs only
     * if the finger rests for the full delay.
     */
    private val longPressRunnable = SurfaceLongTapRunnable(this)


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Pixels; a touch must stay below this in both axes to count as a tap.
        val distanceThresholdPx = 30
        val timeThreshold = 400
        // Constants for gesture sensitivity
        val swipeThresholdPx = 180f
        val longPressDelayMs = 500L

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                gestureEnded = false
                // Save initial touch location and start time
                downX = event.x
                downY = event.y
                // lastX and lastY anchor swipe distances and move only when a swipe fires.
                lastX = downX
                lastY = downY
                tapPending = true
                downTime = System.currentTimeMillis()

                // Start long-press detection
                handler.postDelayed(longPressRunnable, longPressDelayMs)
            }

            MotionEvent.ACTION_MOVE -> {
                if (gestureEnded) return true

                val currentX = event.x
                val currentY = event.y
                // Positive dx means the finger is left of the anchor, positive dy means it is
                // above it.
                val dx = lastX - currentX  // Horizontal drag direction
                val dy = lastY - currentY  // Vertical drag direction

                val deltaX = abs(dx)
                val deltaY = abs(dy)

                // If user moved far enough, cancel tap/long-press
                if (deltaX > distanceThresholdPx || deltaY > distanceThresholdPx) {
                    // Clearing every queued message also drops the long-press runnable.
                    tapPending = false
                    handler.removeCallbacksAndMessages(null)
                }

                if (event.pointerCount == 1) {
                    // ✅ Single-finger swipe: long horizontal swipe (180f threshold)
                    if (deltaX > swipeThresholdPx) {
                        // Example: anchor x 500, finger at 300, dx 200 > 180, so LEFT fires and
                        // the anchor moves to 300, needing another 180 px for the next swipe.
                        if (dx > 0) {
                            callback?.onTouchPadSurfaceViewNavigate(context, SwipeDirection.LEFT)
                            lastX = currentX
                        } else if (dx < 0) {
                            callback?.onTouchPadSurfaceViewNavigate(context, SwipeDirection.RIGHT)
                            lastX = currentX
                        }
                    }

                    // ✅ Single-finger swipe: long vertical swipe (180f threshold)
                    if (deltaY > swipeThresholdPx) {
                        if (dy > 0) {
                            callback?.onTouchPadSurfaceViewNavigate(context, SwipeDirection.UP)
                            lastY = currentY
                        } else if (dy < 0) {
                            callback?.onTouchPadSurfaceViewNavigate(context, SwipeDirection.DOWN)
                            lastY = currentY
                        }
                    }
                } else {
                    // 🔁 Multi-finger swipe

                    if (!tapPending && deltaX > swipeThresholdPx) {
                        if (dx > 0) {
                            callback?.onTouchPadSurfaceViewScroll(context, event.pointerCount, SwipeDirection.LEFT)
                            lastX = currentX
                        } else if (dx < 0) {
                            callback?.onTouchPadSurfaceViewScroll(context, event.pointerCount, SwipeDirection.RIGHT)
                            lastX = currentX
                        }
                    }

                    // Always try vertical swipe for multi-finger
                    if (deltaY > swipeThresholdPx) {
                        // These labels are the reverse of the single-finger branch: an upward move
                        // (dy > 0) reports DOWN here.
                        if (dy > 0) {
                            callback?.onTouchPadSurfaceViewScroll(context, event.pointerCount, SwipeDirection.DOWN)
                            lastY = currentY
                        } else if (dy < 0) {
                            callback?.onTouchPadSurfaceViewScroll(context, event.pointerCount, SwipeDirection.UP)
                            lastY = currentY
                        }
                    }
                }
            }

            // Lifting any second finger also ends the whole gesture.
            MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (gestureEnded) return true
                gestureEnded = true

                handler.removeCallbacksAndMessages(null)

                // Position of the first pointer, measured from the ACTION_DOWN point rather than
                // the swipe anchor.
                val upX = event.getX(0)
                val upY = event.getY(0)
                val dx = abs(downX - upX)
                val dy = abs(downY - upY)
                // Example: down at 1000 ms, up at 1300 ms after 10 px of movement gives 300 < 400,
                // so a tap is reported.
                val duration = System.currentTimeMillis() - downTime

                // ✅ Treat as tap if it's still a tap; a cancelled touch is none
                if (tapPending && event.actionMasked != MotionEvent.ACTION_CANCEL &&
                    dx < distanceThresholdPx && dy < distanceThresholdPx && duration < timeThreshold
                ) {
                    // pointerCount still includes the finger being lifted, so lifting one of two
                    // resting fingers reports a two-finger tap.
                    callback?.onTouchPadSurfaceViewTap(context, event.pointerCount)
                }
            }
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true
    }
}
