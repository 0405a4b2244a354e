/*
 * Drives the control screen opened by ControlScreenSupport. Key presses over the remote picture
 * reach the IR emitter shadow with the expected frequency and timings, and the IR session offers
 * no keyboard button. The in-app review is requested only on the third startup, not the second.
 * Each drawer item starts its own screen, and back closes the drawer first and then the activity.
 * The screen also finishes when the current adapter is gone on resume.
 */
package com.bravovik.remoteforstarsat

import android.view.View
import android.widget.TextView
import com.bravovik.remoteforstarsat.ControlScreenSupport.hz
import com.bravovik.remoteforstarsat.ControlScreenSupport.keys
import com.bravovik.remoteforstarsat.about.AboutActivity
import com.bravovik.remoteforstarsat.learnmore.LearnMoreActivity
import com.bravovik.remoteforstarsat.noads.NoAdsActivity
import devices.ir.ShadowConsumerIrManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import remote.controls.RemoteFragment
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.time.Duration
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ControlScreenTest {

    @Test
    fun remoteButtonsOverThePictureSendTheirIrCodes() {
        val activity = ControlScreenSupport.open().get()
        // Two pages, opening on the first one, which holds the remote.
        assertEquals(2, activity.binding.pager.adapter!!.itemCount)
        assertEquals(0, activity.binding.pager.currentItem)
        val buttons = ControlScreenSupport.page<RemoteFragment>(activity).getButtonsContainer()
        assertEquals(14, buttons.childCount)
        assertEquals("power", (ControlScreenSupport.tagged(buttons, "power") as TextView).text.toString())
        ControlScreenSupport.tagged(buttons, "power").performClick()
        // Waiting for the first transmission fixes the order of the two frequencies checked below.
        ControlScreenSupport.sentFrequencies(1) // each press sends from its own background job
        ControlScreenSupport.tagged(buttons, "+vol").performClick()
        ControlScreenSupport.tagged(buttons, "menu").performClick() // not in the key map
        // menu sends nothing, so the wait for three never succeeds. It returns after its full wait
        // with just the two sends, in press order.
        assertEquals(listOf(hz(keys["power"]!!), hz(keys["+vol"]!!)), ControlScreenSupport.sentFrequencies(3))
        val first = ShadowConsumerIrManager.getTransmissions()[0].pattern
        // Pattern entries are cycle counts times the carrier period in µs: 343 × 1e6 / 38028 ≈
        // 9019.7 and 172 × 1e6 / 38028 ≈ 4523.0, each allowed 1 µs of rounding.
        assertEquals(0x157 * 1000000.0 / hz(keys["power"]!!), first[0].toDouble(), 1.0)
        assertEquals(0xAC * 1000000.0 / hz(keys["power"]!!), first[1].toDouble(), 1.0)
    }

    @Test
    fun inIrTheRemotePageOffersNoKeyboard() {
        val activity = ControlScreenSupport.open().get()
        assertNull(activity.findViewById<View>(R.id.fab_keyboard))
    }

    @Test
    fun reviewFlowIsRequestedOnTheConfiguredSession() {
        val out = ByteArrayOutputStream()
        val old = System.out
        // Stdout is captured with autoflush on, because the review result can only be seen as the
        // printed done!.
        System.setOut(PrintStream(out, true))
        // no Play Store here: the review service cannot bind, so the flow request completes with a failure
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE")
        try {
            ControlScreenSupport.open(startups = 2)
            // The pause and the idle give any request time to print, so a missing done! means
            // startup 2 asked for no review.
            Thread.sleep(200); ControlScreenSupport.idle()
            assertFalse(out.toString().contains("done!"))
            ControlScreenSupport.open(startups = 3)
            // Polls for up to about 2 s, idling the looper between checks, until done! appears.
            repeat(100) { if (!out.toString().contains("done!")) { Thread.sleep(20); ControlScreenSupport.idle() } }
        } finally {
            // Restored in finally so that a failing step does not leave later output captured.
            System.setOut(old)
        }
        assertTrue(out.toString().contains("done!"))
    }

    /** The drawer slides while the window draws. */
    private fun frames(activity: android.app.Activity) {
        // 30 steps of 20 ms advance 600 ms of looper time, drawing a frame at each step so the
        // drawer's slide can run to its end.
        val canvas = Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888))
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            activity.window.decorView.draw(canvas)
        }
    }

    @Test
    fun drawerItemsOpenTheirScreensAndBackLeaves() {
        val controller = ControlScreenSupport.open()
        val activity = controller.get()
        activity.onDrawerBtnClick(activity.binding.drawer)
        frames(activity)
        assertTrue(activity.binding.drawerLayout.isOpen)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val started = activity.binding.drawer.itemAdapter.adapterItems.map {
            // Each click is followed by nextStartedActivity, which takes the intent off the queue,
            // so each item is paired only with what it started itself.
            activity.binding.drawer.onDrawerItemClickListener!!.invoke(null, it, 0)
            app.nextStartedActivity
        }
        assertEquals(listOf(LearnMoreActivity::class.java.name, NoAdsActivity::class.java.name, AboutActivity::class.java.name),
            started.map { it.component!!.className })
        // Learn more opens on the tab of the current session.
        val bundle = started[0].getSerializableExtra("learn_more_bundle") as learnmore.LearnMoreBundle
        // open() stored IR, so the bundle's start state must be IR as well.
        assertEquals(App.sharedPrefs.getString("curr_session_state_name"), bundle.startState!!.name)
        activity.onBackPressed()
        frames(activity)
        // The first back press closes the open drawer; only the second one finishes the activity.
        assertFalse(activity.binding.drawerLayout.isOpen)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutAnAdapterTheScreenCloses() {
        val controller = ControlScreenSupport.open()
        App.currentDevice = null
        // The pause and resume make the screen look at its adapter again, which is now null.
        controller.pause().resume()
        assertTrue(controller.get().isFinishing)
    }
}
