package app.remote.main.ads.interstitial.coordinator.model

import androidx.lifecycle.Lifecycle

/**
 * A screen that hosts ads: its lifecycle drives the ad coordinators.
 */
interface AdConfig {
    /**
     * Should return the host screen's own lifecycle.
     */
    fun getHostLifecycle(): Lifecycle
}
