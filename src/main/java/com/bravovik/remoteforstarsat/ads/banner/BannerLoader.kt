package com.bravovik.remoteforstarsat.ads.banner

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * Loads a banner of the given unit into a screen's ads container. safeDistanceRes is a dimen kept free
 * around the banner, so it does not touch the controls next to it.
 */
object BannerLoader {
    fun load(activity: AppCompatActivity, container: ViewGroup, adUnitId: String, safeDistanceRes: Int = 0): AdView {
        val adView = AdView(activity)
        adView.adUnitId = adUnitId
        adView.adSize = AdSize.BANNER
        // 0 means no dimen was given, and no padding is added.
        if (safeDistanceRes != 0) {
            val safeDistance = activity.resources.getDimensionPixelSize(safeDistanceRes)
            // The same space is kept above and below, with none at the sides.
            adView.setPadding(0, safeDistance, 0, safeDistance)
        }
        // The container is cleared first, so calling load again replaces the banner instead of
        // adding a second one.
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
        return adView
    }
}
