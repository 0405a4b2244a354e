/*
 * Marks the TV spinner as touched on every touch event, then performs a click on ACTION_UP and
 * consumes all other events.
 */
package app.pelratro

import android.view.MotionEvent
import android.view.View
import com.bravovik.remoteforstarsat.App

object TvSelectTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        App.sharedPrefs.putBoolean("tv_selected_at_least_once", true)
        return if (event.action == MotionEvent.ACTION_UP) {
            v.performClick()
        } else true
    }
}
