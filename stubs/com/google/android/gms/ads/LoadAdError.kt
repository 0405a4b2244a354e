// Stand-in for AdMob's com.google.android.gms.ads.LoadAdError: why an ad failed to load.
package com.google.android.gms.ads

class LoadAdError(val code: Int, val message: String)
