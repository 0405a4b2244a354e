/*
 * Handles a long tap on the touchpad surface: it flags the gesture as ended, then calls the
 * surface's callback when one is set.
 */
package app.touchpad

import com.bravovik.remoteforstarsat.pelrelix.features.touchpad.TouchPadSurfaceView

class SurfaceLongTapRunnable(private val surfaceView: TouchPadSurfaceView) : Runnable {
    override fun run() {
        surfaceView.gestureEnded = true
        surfaceView.callback?.onTouchPadSurfaceViewLongTap(surfaceView.context)
    }
}
