// Stand-in for AdMob's (pre-v20) com.google.android.gms.ads.InterstitialAd: loading records the unit id;
// show() opens a full-screen "Test interstitial" dialog whose dismissal closes the ad.
package com.google.android.gms.ads

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

class InterstitialAd(private val context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var isLoading = false
        private set
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) {
        isLoading = true
        // A missing or blank unit id is reported through onAdFailedToLoad here, whereas AdMob's
        // InterstitialAd throws IllegalStateException when loadAd is called without an ad unit id.
        AdRequest.load(adUnitId, object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) { isLoading = false; adListener?.onAdFailedToLoad(error) }
            override fun onAdLoaded() { adListener?.onAdLoaded() }
        }) { isLoading = false; isLoaded = true }
    }

    fun show() {
        if (!isLoaded) return
        isLoaded = false
        MobileAds.shownUnitIds.add(adUnitId!!)
        Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(TextView(context).apply {
                text = "Test interstitial  $adUnitId"
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setOnClickListener { dismiss() }
            })
            setOnDismissListener { adListener?.onAdClosed() }
            show()
        }
        adListener?.onAdOpened()
        adListener?.onAdImpression()
    }
}
