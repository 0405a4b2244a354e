package app.startup.ads

/**
 * The interstitial units of assets/main/ads.xml; each unit id is stored under "ADS_" + the constant's name.
 */
enum class InterstitialAdType {
    /**
     * Its stored key is ADS_inter_online, so renaming the constant changes it.
     */
    inter_online
}
