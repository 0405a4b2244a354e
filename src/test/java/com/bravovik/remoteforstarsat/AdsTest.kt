/*
 * Robolectric tests of the ad flow. The first test goes from MainActivity through the picker to
 * the control screen on a Wi-Fi network and checks both banners' unit ids. It then waits for the
 * timed interstitial and presses keys until the event interstitial shows. The second test builds
 * an event coordinator directly and checks that loading stops after repeated failures.
 */
package com.bravovik.remoteforstarsat

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.remote.main.ads.interstitial.coordinator.model.AdConfig
import app.remote.main.ads.interstitial.coordinator.model.AdRequestParams
import app.remote.main.ads.interstitial.coordinator.model.PopState
import app.startup.ads.BannerAdType
import app.startup.ads.InterstitialAdType
import com.android.billingclient.api.PlayStoreStandIn
import com.bravovik.remoteforstarsat.ads.inapp.InAppPurchasesManager
import com.bravovik.remoteforstarsat.ads.interstitial.coordinator.events.EventInterAdCoordinator
import com.bravovik.remoteforstarsat.pelrelix.PelreLixActivity
import com.bravovik.remoteforstarsat.startup.MainActivity
import com.bravovik.remoteforstarsat.zenveza.ZenveZaActivity
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import core.remote.app.ads.power.ButtonType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    @Before
    fun fresh() {
        // These are static or singleton fields, so without this reset their values from one test
        // would carry into the next.
        PlayStoreStandIn.reset()
        InAppPurchasesManager.HOLDER.INSTANCE = null
        MobileAds.loadedUnitIds.clear()
        MobileAds.shownUnitIds.clear()
        EventInterAdCoordinator.sessionTally = 0.0
    }

    /**
     * Runs the main looper repeatedly until cond holds, and fails with what after 10 seconds of
     * wall time. The 5 ms sleep gives other threads time to progress between runs.
     */
    private fun idleUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** Follows the app's own start to the activity of class [c], as the activity manager would. */
    private fun <T : Activity> started(from: Activity, c: Class<T>): T {
        var intent: Intent? = null
        idleUntil("${c.simpleName} to start") {
            // Keeps the last seen intent, because nextStartedActivity hands out each started
            // intent once and then returns null.
            intent = shadowOf(from).nextStartedActivity ?: intent
            intent?.component?.className == c.name
        }
        // Builds the target activity from the captured intent and takes it through setup, up to
        // resumed and visible.
        return Robolectric.buildActivity(c, intent).setup().get()
    }

    /**
     * Ad unit ids are read from shared preferences under "ADS_" followed by the ad type's name.
     */
    private fun unit(name: String) = App.sharedPrefs.getString("ADS_$name")!!

    /** Banners on the picker and the control screen; the timed and the event interstitials pop. */
    @Test
    fun bannersLoadAndBothInterstitialsPop() {
        // Gives the active network a Wi-Fi transport, so connectivity checks see a connection.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val picker = started(main, ZenveZaActivity::class.java)
        idleUntil("the picker banner") { picker.adView?.isLoaded == true }
        assertEquals(unit(BannerAdType.banner_remote_select.name), picker.adView!!.adUnitId)
        assertTrue(picker.binding.adsContainer.childCount == 1)
        // After one more second of looper time, the no-ads button is expected to be fully opaque.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1f, picker.binding.noAdsBtn.alpha)

        // Waits for the remote list to fill and for no earlier click to be pending before
        // clicking.
        idleUntil("the remotes") { picker.zenveZaAdapter.remoteObjs.isNotEmpty() && !picker.isItemClickPending }
        picker.onItemClick(picker.zenveZaAdapter.remoteObjs.first { it.name != "missing_remote" }, false)
        val control = started(picker, PelreLixActivity::class.java)
        val banner = control.binding.adsContainer.getChildAt(0) as AdView
        idleUntil("the control banner") { banner.isLoaded }
        assertEquals(unit(BannerAdType.banner_online.name), banner.adUnitId)
        val inter = unit(InterstitialAdType.inter_online.name)

        // the timed coordinator pops once its delay (at most the max seconds) is over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180))
        // After 180 seconds of looper time, the shown list must hold the online interstitial
        // exactly once.
        idleUntil("the timed interstitial") { MobileAds.shownUnitIds == listOf(inter) }

        // each press adds its power; the event interstitial pops at the remote config limit
        var presses = 0
        // The cap of 200 presses ends the loop if the limit is never reached, so the assertion
        // below fails instead of hanging.
        while (MobileAds.shownUnitIds.size < 2 && presses < 200) {
            control.showItem(ButtonType.NORMAL_BUTTON)
            presses++
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf(inter, inter), MobileAds.shownUnitIds)
        // Needing more than one press shows that the event pop waited for power to add up.
        assertTrue("popped after $presses presses", presses > 1)
    }

    /** A unit that never loads stops the requests after three tries in a row. */
    @Test
    fun failedLoadsStopAfterThreeTries() {
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val config = object : AdConfig { override fun getHostLifecycle() = host.lifecycle }
        // Built against the bare host's lifecycle, outside any app screen.
        val event = EventInterAdCoordinator(1, config, null, -1, AdRequestParams.SESSION_LIFE, { true }, 3, true)
        // The forwarder is set as the ad's listener, so load results reach the coordinator.
        event.interstitialAd = InterstitialAd(host).also { it.adListener = event.adListenerForwarder }
        event.requestLoad(true)
        shadowOf(Looper.getMainLooper()).idle()
        // One idle is enough for every try to fail, for the state to reach MAX_FAILED_REACHED, and
        // for no unit to be recorded as loaded.
        assertEquals(PopState.MAX_FAILED_REACHED, event.state.value)
        assertTrue(MobileAds.loadedUnitIds.isEmpty())
    }
}
