// Stand-in for AdMob's com.google.android.gms.ads.AdView: a banner that, once loaded, shows a plain
// "Test ad" box with its unit id instead of a served ad.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String? = null
    var adSize: AdSize? = null
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) {
        AdRequest.load(adUnitId, null) {
            isLoaded = true
            val d = resources.displayMetrics.density
            // An unset adSize falls back to BANNER; AdMob throws instead.
            val size = adSize ?: AdSize.BANNER
            removeAllViews()
            addView(TextView(context).apply {
                text = "Test ad  $adUnitId"
                gravity = Gravity.CENTER
                setTextColor(Color.BLACK)
                setBackgroundColor(Color.rgb(255, 214, 102))
            }, LayoutParams((size.width * d).toInt(), (size.height * d).toInt(), Gravity.CENTER))
        }
    }
}
