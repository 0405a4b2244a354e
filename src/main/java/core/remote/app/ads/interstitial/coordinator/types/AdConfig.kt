package core.remote.app.ads.interstitial.coordinator.types

import androidx.lifecycle.Lifecycle

/** The ad host as the control screen declares it: its lifecycle is [adHostLifecycle]. */
interface AdConfig : app.remote.main.ads.interstitial.coordinator.model.AdConfig {
    val adHostLifecycle: Lifecycle
    override fun getHostLifecycle(): Lifecycle = adHostLifecycle
}
