/*
 * Checks INPUT mode, where keys go out as audio through a headset-jack IR dongle instead of a
 * built-in emitter. setUp installs a one-key remote and marks the dongle check as not passed.
 * press sends power, and plug broadcasts a headset plug event; each then advances the main looper
 * by 600 ms. The single test walks the required order: a dialog comes first, plugging in passes
 * the check, keys then play as audio, and after unplugging a snackbar appears on the fourth press.
 */
package com.bravovik.remoteforstarsat

import android.content.Intent
import android.os.Looper
import app.adapters.ir.IrAdapter
import app.remote.core.remoteconfig.RemoteConfigHolder
import core.remote.app.ads.power.ButtonType
import app.remote.core.data.model.DeviceType
import app.remote.core.data.model.RemoteObject
import app.ui.dialog.ConnectionDialog
import com.bravovik.remoteforstarsat.pelrelix.PelreLixActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAudioTrack
import java.time.Duration

/** INPUT mode with the audio-jack IR dongle. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InputModeTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Sum of the sizes of all buffers written to any AudioTrack, counted by the listener that
     * setUp adds.
     */
    private var audioBytes = 0

    @Before
    fun setUp() {
        RemoteConfigHolder.refresh()
        val layout = app.assets.open("remotes/mini_box/remote.xml").readBytes()
        App.appRepository = RemoteObject("test", 0, layout, layout,
            app.assets.open("remotes/mini_box/image.png").readBytes(), DeviceType.TV).apply {
            codesMap = hashMapOf("power" to "0000 006D 0002 0000 0157 00AC 0015 0689")
        }
        App.currentDevice = IrAdapter()
        App.sharedPrefs.putBoolean("HAS_IR", false)
        App.sharedPrefs.putString("curr_session_state_name", "INPUT")
        App.sharedPrefs.putBoolean("passed_ir_check", false)
        App.sharedPrefs.putString("ADS_banner_online", "test-banner")
        App.sharedPrefs.putString("ADS_inter_online", "test-inter")
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> audioBytes += data.size }
    }

    private fun PelreLixActivity.press() {
        sendKeyAndUpdateAdPower("power", ButtonType.NORMAL_BUTTON)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    private fun plug(state: Int) {
        // A state of 1 means plugged in and 0 means unplugged.
        app.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    @Test
    fun dongleCheckThenKeysPlayAsAudioAndTheSnackbarNudges() {
        val activity = Robolectric.buildActivity(PelreLixActivity::class.java).setup().get()
        activity.press()
        // With the check not passed, the first press opens exactly one ConnectionDialog and plays
        // nothing.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ConnectionDialog>().single()
        assertFalse(dialog.dismissed)
        assertTrue(dialog.binding.closeBtn.height > 0)
        assertEquals(0, audioBytes)

        // Plugging in passes the check, stores that in prefs, and dismisses the open dialog.
        plug(1)
        assertTrue(App.sharedPrefs.getBoolean("passed_ir_check"))
        assertTrue(dialog.dismissed)

        activity.press()
        assertTrue(audioBytes > 0)

        plug(0)
        // Three presses after unplugging leave no snackbar; the fourth one brings it.
        repeat(3) { activity.press() }
        assertFalse(activity.hasSnackbars())
        activity.press()
        assertTrue(activity.hasSnackbars())
    }
}
