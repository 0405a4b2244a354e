package app.startup.ads

/**
 * The data units of assets/main/ads.xml. The app reads none, so none is known and ads.xml has no data entry.
 */
enum class DataAdType
