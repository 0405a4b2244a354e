package app.remote.main.ads.interstitial.coordinator.model

/**
 * What a coordinator's pop count covers: SESSION_LIFE is the whole process (shared by every instance).
 */
enum class AdRequestParams {
    /**
     * The only constant. when expressions over this enum must handle any constant added.
     */
    SESSION_LIFE
}
