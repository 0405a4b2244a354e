package com.bravovik.remoteforstarsat

import android.os.Looper
import com.android.billingclient.api.PlayStoreStandIn
import com.bravovik.remoteforstarsat.ads.inapp.InAppPurchasesManager
import com.bravovik.remoteforstarsat.ads.manager.AdsManager
import com.bravovik.remoteforstarsat.noads.NoAdsActivity
import com.bravovik.remoteforstarsat.zenveza.ZenveZaActivity
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NoAdsTest {

    /** A fresh store and purchases manager, as in a new process. */
    @Before
    fun freshStore() {
        PlayStoreStandIn.reset()
        // Clearing the singleton and the loaded unit ids keeps one test's purchases and ad loads
        // out of the next.
        InAppPurchasesManager.HOLDER.INSTANCE = null
        MobileAds.loadedUnitIds.clear()
    }

    private fun waitUntil(what: String, cond: () -> Boolean) {
        // Waits up to 10 s. Each pass idles the main looper, where billing answers arrive, and
        // sleeps briefly so background threads can run.
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** Pay state, pay answers unpaid, a purchase set by the test shows the paid state and turns ads off. */
    @Test
    fun payAnswersUnpaidAndATestPurchaseTurnsAdsOff() {
        val activity = Robolectric.buildActivity(NoAdsActivity::class.java).setup().get()
        waitUntil("the product details") { activity.skuDetails != null }
        assertEquals(0, activity.binding.payFlipper.displayedChild)
        assertTrue(AdsManager.getInstance().isAdsEnabled())

        activity.binding.pay.performClick()
        waitUntil("the purchase flow") { PlayStoreStandIn.flows == listOf("no_ads") }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, activity.binding.payFlipper.displayedChild)
        assertTrue(AdsManager.getInstance().isAdsEnabled())

        PlayStoreStandIn.grantPurchase("no_ads")
        waitUntil("the paid state") { activity.binding.payFlipper.displayedChild == 1 }
        assertEquals(activity.getString(R.string.no_ads_user_paid_now), activity.binding.noAdsUserPaidTv.text.toString())
        assertFalse(AdsManager.getInstance().isAdsEnabled())

        // afterwards the picker loads no banner and keeps the no-ads button hidden
        val picker = Robolectric.buildActivity(ZenveZaActivity::class.java).setup().get()
        waitUntil("the picker's startup") { !picker.isItemClickPending }
        assertNull(picker.adView)
        assertEquals(0, picker.binding.adsContainer.childCount)
        assertEquals(0f, picker.binding.noAdsBtn.alpha)
        assertTrue(MobileAds.loadedUnitIds.isEmpty())
    }

    /** The startup check stores the store's answer where the ads switch reads it. */
    @Test
    fun startupPurchaseCheckFollowsTheStore() {
        val app = org.robolectric.RuntimeEnvironment.getApplication() as App
        val manager = InAppPurchasesManager.getInstance(app)
        // A stored purchased flag alone does not turn ads off: the check follows the store, which
        // has no purchase.
        App.sharedPrefs.putBoolean("is_no_ads_purchased", true)
        manager.checkPurchaseOffMain(app)
        assertTrue(AdsManager.getInstance().isAdsEnabled())

        // Called directly to get a new store and manager in the middle of the test.
        freshStore()
        PlayStoreStandIn.grantPurchase("no_ads")
        InAppPurchasesManager.getInstance(app).checkPurchaseOffMain(app)
        assertFalse(AdsManager.getInstance().isAdsEnabled())
    }

    /** The billing answers come on the main looper, so the check runs off it while the test idles the looper. */
    private fun InAppPurchasesManager.checkPurchaseOffMain(app: App) {
        val done = java.util.concurrent.atomic.AtomicBoolean(false)
        // Runs on its own thread, because blocking the main thread would stall the looper that
        // delivers the billing answers.
        Thread { runBlocking { checkPurchase(app, app.getString(R.string.no_ads_product_id)) }; done.set(true) }.start()
        waitUntil("the purchase check") { done.get() }
    }
}
