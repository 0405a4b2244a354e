package app.pelrelix.support.states.irs.input

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener

/**
 * With the IR dongle in the audio jack the phone is pointed at the TV jack first, often upside
 * down: the screen follows, upright or upside-down portrait.
 */
class RotationListener(
    private val helper: OrientationHelper,
    context: Context,
    private val activity: Activity,
) : OrientationEventListener(context) {

    override fun onOrientationChanged(orientation: Int) {
        if (orientation == ORIENTATION_UNKNOWN) return
        // Tilts of 46..134 and 226..314 degrees return early, leaving the orientation as it was.
        // For example, 180 gives reverse portrait and 90 changes nothing.
        val wanted = when (orientation) {
            in 135..225 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            in 0..45, in 315..359 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else -> return
        }
        // Requests only on a change, because this callback fires on every sensor update.
        if (helper.requestedOrientation != wanted) {
            helper.requestedOrientation = wanted
            activity.requestedOrientation = wanted
        }
    }
}
