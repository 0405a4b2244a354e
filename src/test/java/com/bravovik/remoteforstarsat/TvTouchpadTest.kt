/*
 * Tests the control screen opened through ControlScreenSupport. One test covers the external TV
 * tab: a remote key first asks for a TV to be chosen, and the chosen TV is restored on the next
 * visit. The other drives the touchpad surface with built MotionEvents and checks the keys its
 * gestures and button row send. ControlScreenSupport.sentFrequencies(n) is called after each
 * action because every send runs from its own background job. The event helper gives each pointer
 * an id equal to its index, and each test asserts the full list of frequencies at the end.
 */
package com.bravovik.remoteforstarsat

import android.app.AlertDialog
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.adapters.features.Feature
import app.adapters.features.touchpad.SwipeDirection
import app.adapters.features.touchpad.TouchPadCallback
import app.pelratro.PelraTroFragment
import app.remote.core.data.model.DeviceType
import app.touchpad.TouchpadFragment
import com.bravovik.remoteforstarsat.ControlScreenSupport.hz
import com.bravovik.remoteforstarsat.ControlScreenSupport.keys
import com.bravovik.remoteforstarsat.ControlScreenSupport.page
import com.bravovik.remoteforstarsat.ControlScreenSupport.tagged
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import remote.controls.RemoteFragment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TvTouchpadTest {

    @Test
    fun tvKeysNeedAChosenTvWhoseCodesTheTvTabSends() {
        val activity = ControlScreenSupport.open(DeviceType.SET_TOP_BOX).get()
        // The pager opens on the remote tab, index 1 of the three tabs.
        assertEquals(1, activity.binding.pager.currentItem) // EXTERNAL_TV, REMOTE, TOUCH_PAD
        assertEquals(true, App.sharedPrefs.getBoolean("tv_remote_balloon_shown")) // the one-time hint was tried
        tagged(page<RemoteFragment>(activity).getButtonsContainer(), "+vol").performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Asking for one sent frequency and getting none shows that the key press sent nothing
        // while no TV was chosen.
        assertEquals(0, ControlScreenSupport.sentFrequencies(1).size)
        // Accepting the dialog moves the screen to the external TV feature.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ControlScreenSupport.idle()
        assertEquals(Feature.EXTERNAL_TV, activity.getCurrentFeature())

        val tvPage = page<PelraTroFragment>(activity)
        val root = tvPage.getContentView() as android.view.ViewGroup
        val spinner = root.findViewById<android.widget.Spinner>(R.id.tvs_spinner)
        // The spinner lists the app name first and then the TVs, so index 1 below selects Alpha
        // TV.
        assertEquals(listOf(activity.getString(R.string.app_name), "Alpha TV", "Beta TV", "Gamma TV"),
            (0 until spinner.adapter.count).map { spinner.adapter.getItem(it) })
        spinner.setSelection(1)
        ControlScreenSupport.idle()
        // For Alpha TV the tv_source button is hidden and tv_mute is shown.
        assertEquals(View.INVISIBLE, tagged(root, "tv_source").visibility)
        assertEquals(View.VISIBLE, tagged(root, "tv_mute").visibility)
        tagged(root, "+vol").performClick()
        assertEquals(listOf(hz(0x6D)), ControlScreenSupport.sentFrequencies(1))

        // the next visit restores the choice, and with it the TV's codes
        val again = ControlScreenSupport.open(DeviceType.SET_TOP_BOX).get()
        val spinner2 = (page<PelraTroFragment>(again).getContentView()!!).findViewById<android.widget.Spinner>(R.id.tvs_spinner)
        assertEquals("Alpha TV", spinner2.selectedItem)
        ControlScreenSupport.idle()
        // After the reopen, the repository's +vol code is the one saved under tv_btn_+vol, which
        // shows that the restored choice also restores the TV's codes.
        assertEquals(App.sharedPrefs.getString("tv_btn_+vol"), App.appRepository!!.codesMap!!["+vol"])
    }

    /**
     * Builds one pointer per y value, with x = 100 + 50 × index. For example, (200f, 200f) places
     * two pointers at (100, 200) and (150, 200), and the down and event times both take the
     * current uptime.
     */
    private fun event(action: Int, vararg ys: Float): MotionEvent {
        val props = Array(ys.size) { MotionEvent.PointerProperties().apply { id = it } }
        val coords = Array(ys.size) { MotionEvent.PointerCoords().apply { x = 100f + 50 * it; y = ys[it] } }
        val t = SystemClock.uptimeMillis()
        return MotionEvent.obtain(t, t, action, ys.size, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    @Test
    fun touchpadGesturesAndButtonsSendKeys() {
        val activity = ControlScreenSupport.open().get()
        activity.selectFeature(Feature.TOUCH_PAD, null)
        ControlScreenSupport.idle()
        val binding = page<TouchpadFragment>(activity).binding!!
        // While the touchpad page is shown, swiping the pager is turned off.
        assertEquals(false, activity.binding.pager.isUserInputEnabled)
        val surface = binding.touchSurface
        val pad = surface.callback!!
        val scrolls = ArrayList<SwipeDirection>()
        // The wrapper records each scroll direction and forwards it to the original callback; the
        // other callbacks go straight to the original through delegation.
        surface.callback = object : TouchPadCallback by pad {
            override fun onTouchPadSurfaceViewScroll(context: Context, fingers: Int, direction: SwipeDirection) {
                scrolls += direction; pad.onTouchPadSurfaceViewScroll(context, fingers, direction)
            }
        }
        // one-finger tap
        surface.onTouchEvent(event(MotionEvent.ACTION_DOWN, 300f)); surface.onTouchEvent(event(MotionEvent.ACTION_UP, 300f))
        ControlScreenSupport.sentFrequencies(1) // each gesture sends from its own background job
        // one-finger swipe upward
        surface.onTouchEvent(event(MotionEvent.ACTION_DOWN, 400f)); surface.onTouchEvent(event(MotionEvent.ACTION_MOVE, 200f))
        surface.onTouchEvent(event(MotionEvent.ACTION_UP, 200f))
        ControlScreenSupport.sentFrequencies(2)
        // two-finger swipe upward
        surface.onTouchEvent(event(MotionEvent.ACTION_DOWN, 400f))
        surface.onTouchEvent(event(MotionEvent.ACTION_MOVE, 200f, 200f))
        surface.onTouchEvent(event(MotionEvent.ACTION_MOVE, 200f, 200f).apply { offsetLocation(10f, 0f) }) // a small sideways wiggle
        surface.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP, 200f, 200f))
        ControlScreenSupport.sentFrequencies(3)
        // Only the two-finger swipe reaches the scroll callback, and its upward movement is
        // recorded as DOWN.
        assertEquals(listOf(SwipeDirection.DOWN), scrolls)
        // held past the tap time but let go before the long press: no tap
        surface.onTouchEvent(event(MotionEvent.ACTION_DOWN, 300f))
        Thread.sleep(450) // the surface times taps by the wall clock
        // This gesture sends nothing, so the long press below is still the fourth send.
        surface.onTouchEvent(event(MotionEvent.ACTION_UP, 300f))
        // long press
        surface.onTouchEvent(event(MotionEvent.ACTION_DOWN, 300f))
        // Advancing the looper clock by 600 ms lets the long press fire while the finger is still
        // down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        ControlScreenSupport.sentFrequencies(4)
        // the button row
        tagged(binding.btnsContainer, "home").performClick()
        // The order of the sends matches the gestures: a tap sends select, a one-finger swipe up
        // sends up, a two-finger swipe sends +vol, a long press sends back, and the button sends
        // home.
        assertEquals(listOf("select", "up", "+vol", "back", "home").map { hz(keys[it]!!) }, ControlScreenSupport.sentFrequencies(5))
        assertEquals(4, binding.btnsContainer.childCount)
        assertEquals(5, binding.gestureTitlesContainer.childCount)
    }
}
