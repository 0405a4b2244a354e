// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.MobileAds: no network; it records every
// ad unit id an AdView or InterstitialAd loads, so runs and tests can see which units the screens asked for.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    val loadedUnitIds: MutableList<String> = mutableListOf()
    val shownUnitIds: MutableList<String> = mutableListOf()

    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        // Answers at once; AdMob calls back later.
        listener.onInitializationComplete(InitializationStatus(mapOf("stand-in" to true)))
    }
}
