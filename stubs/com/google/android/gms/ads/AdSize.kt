// Stand-in for AdMob's com.google.android.gms.ads.AdSize (size in dp).
package com.google.android.gms.ads

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)
    }
}
