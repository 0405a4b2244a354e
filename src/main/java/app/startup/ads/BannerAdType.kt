package app.startup.ads

/**
 * The banner units of assets/main/ads.xml; each unit id is stored under "ADS_" + the constant's name.
 */
enum class BannerAdType {
    /**
     * The names form the stored keys, such as ADS_banner_online, so renaming a constant changes
     * its key.
     */
    banner_remote_select,
    banner_online,
    banner_search,
    banner_wake_on_lan,
    banner_learn_more
}
