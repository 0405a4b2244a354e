package core.remote.app.ads.interstitial.coordinator.types

import androidx.lifecycle.Lifecycle

/** The ad host as the control screen declares it: its lifecycle is [lifecycle2]. */
interface AdConfig : app.remote.main.ads.interstitial.coordinator.model.AdConfig {
    val lifecycle2: Lifecycle
    override fun getHostLifecycle(): Lifecycle = lifecycle2
}
