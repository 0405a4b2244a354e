/*
 * smartApp writes to process-wide state: remote config, preferences, App's current device and
 * connection, SearchActivity.autoSearch and the shadow network capabilities. The tests call it
 * before launching any screen. waitUntil and withText are the polling and view-lookup helpers the
 * smart tests build their checks on.
 */
package com.bravovik.remoteforstarsat

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.remote.core.remoteconfig.RemoteConfigHolder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.bravovik.remoteforstarsat.search.SearchActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Shared set-up of the smart tests: settings of a smart app, the network kind, waiting on the main looper. */
object SmartTestSupport {

    fun smartApp(wifi: Boolean) {
        // the discovery asks the stand-in box on this machine, not the LAN's broadcast address
        FirebaseRemoteConfig.getInstance().publish("smart_box_discovery_address", "127.0.0.1")
        // The holder is refreshed right after the value is published, so it reads the loopback
        // discovery address.
        RemoteConfigHolder.refresh()
        App.sharedPrefs.putBoolean("HAS_IR", true)
        App.sharedPrefs.putBoolean("is_app_smart", true)
        App.sharedPrefs.putString("curr_session_state_name", "SMART")
        App.sharedPrefs.putString("ADS_banner_search", "test-banner-search")
        App.sharedPrefs.putString("ADS_banner_wake_on_lan", "test-banner-wol")
        // Both fields are cleared, so no device or connection is carried over into the test that
        // is starting.
        App.currentDevice = null
        App.currentConnection = null
        SearchActivity.autoSearch = true
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        // The network gets exactly one transport, Wi-Fi or cellular, and the app's Wi-Fi checks
        // follow this flag.
        shadowOf(caps).addTransportType(if (wifi) NetworkCapabilities.TRANSPORT_WIFI else NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * The condition is checked before each idle, so it returns at once if it already holds.
     * Otherwise the main looper is idled every 10 ms for up to 10 seconds, and then check throws
     * IllegalStateException naming what was awaited.
     */
    fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Searches depth first in child order and returns the first TextView whose text equals the
     * given text exactly; it returns null when the tree has no such view.
     */
    fun withText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }

    fun showsText(view: View, text: String): Boolean = withText(view, text) != null
}
