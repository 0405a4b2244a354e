/*
 * Prepares and opens the control screen the way the app would on arrival. open stores the session
 * prefs and ad ids, installs a remote built from the mini_box assets with a code for each entry of
 * keys, and sets the current adapter. It then clears the IR shadow and the transmitter singleton,
 * and builds and settles the activity. The keys' Pronto codes differ only in the frequency word,
 * so hz turns a key back into the frequency its transmission shows, and sentFrequencies reads
 * those frequencies off the emitter shadow. page and tagged find fragments and buttons on the
 * opened screen.
 */
package com.bravovik.remoteforstarsat

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.adapters.RemoteAdapter
import app.adapters.ir.IrAdapter
import app.remote.core.data.model.DeviceType
import app.remote.core.data.model.RemoteObject
import app.remote.core.remoteconfig.RemoteConfigHolder
import com.bravovik.remoteforstarsat.pelrelix.PelreLixActivity
import devices.ir.ShadowConsumerIrManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import app.infrared.IrTransmitter

/** Opens the control screen on a remote (IR, or SMART with a smart adapter), as the app leaves it before starting it. */
object ControlScreenSupport {
    /** Pronto words of one key: the frequency word tells keys apart in the emitter's log. */
    fun pronto(freqWord: Int) = "0000 %04X 0000 0002 0157 00AC 0015 0689".format(freqWord)
    /**
     * Carrier frequency from a Pronto frequency word, using the Pronto unit of 0.241246 µs: 0x6D =
     * 109 gives 1e6 / 26.2958 ≈ 38028.9, which is truncated to 38028.
     */
    fun hz(freqWord: Int) = (1000000.0 / (freqWord * 0.241246)).toInt()

    /**
     * Eleven keys, each with its own frequency word, so every transmission maps back to exactly
     * one key.
     */
    val keys = linkedMapOf("power" to 0x6D, "+vol" to 0x68, "-vol" to 0x69, "select" to 0x70, "up" to 0x71,
        "back" to 0x72, "home" to 0x73, "left" to 0x74, "right" to 0x75, "down" to 0x76, "device_vol+" to 0x60)

    fun open(deviceType: DeviceType = DeviceType.TV, startups: Int = 1, adapter: RemoteAdapter = IrAdapter()): ActivityController<PelreLixActivity> {
        val app = RuntimeEnvironment.getApplication()
        RemoteConfigHolder.refresh()
        idle()
        App.sharedPrefs.run {
            // The session name follows the adapter: IR for an IrAdapter and SMART for any other
            // adapter. HAS_IR mirrors the same test.
            putString("curr_session_state_name", if (adapter is IrAdapter) "IR" else "SMART")
            putBoolean("HAS_IR", adapter is IrAdapter); putInt("startup_count", startups)
            putString("ADS_banner_online", "test-banner"); putString("ADS_inter_online", "test-inter")
        }
        val layout = app.assets.open("remotes/mini_box/remote.xml").readBytes()
        App.appRepository = RemoteObject("test", 0, layout, layout,
            app.assets.open("remotes/mini_box/image.png").readBytes(), deviceType).apply {
            codesMap = HashMap(keys.mapValues { pronto(it.value) })
        }
        App.currentDevice = adapter
        ShadowConsumerIrManager.reset()
        // Clearing the singleton makes the new screen detect its transmitter again, against the
        // emitter shadow that was just reset.
        ReflectionHelpers.setStaticField(IrTransmitter::class.java, "instance", null)
        return Robolectric.buildActivity(PelreLixActivity::class.java).setup().also { idle() }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits for the keys sent from background coroutines. */
    fun sentFrequencies(count: Int): List<Int> {
        // return@repeat ends only the current round. Once count is reached, the remaining rounds
        // still idle the looper but skip the sleep. If fewer sends arrive, it gives up after about
        // 2 s and returns whatever was sent.
        repeat(100) {
            idle()
            if (ShadowConsumerIrManager.getTransmissions().size >= count) return@repeat
            Thread.sleep(20)
        }
        return ShadowConsumerIrManager.getTransmissions().map { it.frequency }
    }

    inline fun <reified F : Fragment> page(activity: PelreLixActivity): F =
        activity.supportFragmentManager.fragments.filterIsInstance<F>().first()

    fun tagged(root: ViewGroup, tag: String): View = root.findViewWithTag(tag)
}
