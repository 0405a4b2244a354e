package app.remote.main.ads.interstitial.coordinator.model

/**
 * What a coordinator's pop count covers: the whole process (shared by every instance) or one instance.
 */
enum class AdRequestParams {
    SESSION_LIFE,
    INSTANCE_LIFE
}
