// Stand-in for AdMob's com.google.android.gms.ads.AdRequest and its Builder.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }

    companion object {
        const val ERROR_CODE_INVALID_REQUEST = 1
        internal val main = android.os.Handler(android.os.Looper.getMainLooper())

        /** Loads unitId as the store would: records it, then answers on the main thread. */
        internal fun load(unitId: String?, listener: AdListener?, loaded: () -> Unit) {
            if (unitId.isNullOrBlank()) {
                main.post { listener?.onAdFailedToLoad(LoadAdError(ERROR_CODE_INVALID_REQUEST, "Missing ad unit id")) }
                return
            }
            MobileAds.loadedUnitIds.add(unitId)
            main.post { loaded(); listener?.onAdLoaded() }
        }
    }
}
