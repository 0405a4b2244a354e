package com.bravovik.remoteforstarsat.ads.manager

import com.bravovik.remoteforstarsat.App

/**
 * The ads switch: ads are on unless the no-ads product is bought. The purchase state is the pref
 * "is_no_ads_purchased", written by the startup purchase check and by NoAdsActivity, and read on every call.
 */
class AdsManager private constructor() {

    companion object {
        private val INSTANCE = AdsManager()
        fun getInstance(): AdsManager = INSTANCE
    }

    /**
     * The pref is read on every call, so a purchase takes effect at once. A missing pref counts as
     * not bought, which means ads are on.
     */
    fun isAdsEnabled(): Boolean = !App.sharedPrefs.getBoolean("is_no_ads_purchased", false)
}
