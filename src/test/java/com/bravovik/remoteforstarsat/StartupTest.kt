/*
 * Holds the shared start-up helpers and the splash screen tests. waitFor polls any condition while
 * idling the main looper. network switches the shadow default network and adds Wi-Fi capabilities
 * when it is on. startApp launches the splash with the network on and returns once the splash
 * finishes. startedPicker consumes the splash's next started intent and checks that it targets the
 * picker. PickerTest builds its picker from that intent. The tests cover the launch counter, the
 * no-network dialog and its retry, the skip once remote config has been fetched, and the
 * preferences written during start-up.
 */
package com.bravovik.remoteforstarsat

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.startup.ads.BannerAdType
import com.bravovik.remoteforstarsat.startup.MainActivity
import com.bravovik.remoteforstarsat.zenveza.ZenveZaActivity
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Runs the main looper until [done] holds (background startup work posts back to it). */
fun waitFor(done: () -> Boolean) {
    // The budget is 15 seconds, after which assertTrue fails with "timed out".
    val end = System.currentTimeMillis() + 15000
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        // The short sleep gives background threads time to post their results before the next
        // idle.
        Thread.sleep(5)
    }
}

fun network(on: Boolean) {
    val cm = (RuntimeEnvironment.getApplication() as App).getSystemService(ConnectivityManager::class.java)!!
    // Turning the network off only marks the default network inactive and leaves the capabilities
    // set earlier as they are.
    shadowOf(cm).setDefaultNetworkActive(on)
    if (on) {
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }
}

/** Launches the splash with network and returns it once it has started the picker. */
fun startApp(): MainActivity {
    network(true)
    val splash = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // The splash finishes itself only after it has started the picker, so this wait also means a
    // start has been recorded.
    waitFor { splash.isFinishing }
    return splash
}

/**
 * nextStartedActivity consumes the recorded start, so this can be called only once per splash
 * launch.
 */
fun MainActivity.startedPicker(): Intent = shadowOf(this).nextStartedActivity.also {
    assertEquals(ZenveZaActivity::class.java.name, it.component!!.className)
}

@RunWith(RobolectricTestRunner::class)
class StartupTest {

    @Test
    fun appStartCountsLaunchAndSignsIn() {
        val app = (RuntimeEnvironment.getApplication() as App)
        // The count is already 1 although no activity has started, so the launch is counted when
        // the application is created.
        assertEquals(1, App.sharedPrefs.getInt("startup_count"))
        assertNotNull(FirebaseAuth.getInstance().uid)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launcher.component!!.className)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun noNetworkDialogThenTryAgainStarts() {
        network(false)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val splash = controller.get()
        // The pause and resume followed by an idle let the splash show its dialog while the
        // network is off.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = splash.dialog!!
        assertTrue(dialog.resumed)
        assertFalse(dialog.isCancelable)
        assertTrue(dialog.binding.secondary.height > 0) // the dialog shows its bottom text
        // Without a network on a first launch, remote config has not been fetched yet.
        assertFalse(App.sharedPrefs.getBoolean("fetched_remote_config_once"))

        network(true)
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { splash.isFinishing }
        assertTrue(App.sharedPrefs.getBoolean("fetched_remote_config_once"))
        splash.startedPicker()
        // back online, a later resume shows no dialog
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog object still exists, but it is not resumed again after the later resume.
        assertFalse(splash.dialog!!.resumed)
    }

    @Test
    fun laterLaunchDoesNotWaitForNetwork() {
        // Once remote config has been fetched on an earlier launch, the splash goes on without a
        // network and never creates a dialog.
        App.sharedPrefs.putBoolean("fetched_remote_config_once", true)
        network(false)
        val splash = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { splash.isFinishing }
        assertNull(splash.dialog)
        splash.startedPicker()
    }

    @Test
    fun startupWritesPrefsAndOpensPicker() {
        val splash = startApp()
        val prefs = App.sharedPrefs
        // Every BannerAdType needs its own ADS_ entry; the assertion message names the missing
        // type.
        BannerAdType.values().forEach { assertNotNull(it.name, prefs.getString("ADS_${it.name}")) }
        assertNotNull(prefs.getString("ADS_inter_online"))
        assertTrue(prefs.getBoolean("is_app_smart"))
        // The starting state depends on HAS_IR, IR when it is true and INPUT otherwise, and it is
        // written to both the current and the last state keys.
        val expected = if (prefs.getBoolean("HAS_IR")) "IR" else "INPUT"
        assertEquals(expected, prefs.getString("curr_session_state_name"))
        assertEquals(expected, prefs.getString("last_session_state"))
        assertEquals(splash.getString(R.string.startup_identifying_purchases),
            splash.findViewById<android.widget.TextView>(R.id.status_tv).text.toString())
        splash.startedPicker()
    }

    @Test
    fun startupRestoresAnAllowedSavedState() {
        // A saved SMART state is carried over into curr_session_state_name when the splash starts.
        App.sharedPrefs.putString("last_session_state", "SMART")
        startApp().startedPicker()
        assertEquals("SMART", App.sharedPrefs.getString("curr_session_state_name"))
    }
}
