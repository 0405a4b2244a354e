/*
 * Concrete coordinator that keeps the session pop count and a tally in companion properties, so
 * every instance in the process reads and writes the same values. The tally is cleared when an ad
 * opens. Cancelling publishes CANCELED and detaches the coordinator from the host lifecycle, so it
 * gets no further pause or resume callbacks.
 */
package com.bravovik.remoteforstarsat.ads.interstitial.coordinator.events

import com.google.android.gms.ads.AdListener
import com.bravovik.remoteforstarsat.ads.interstitial.coordinator.shared.InterAdCoordinator
import app.remote.main.ads.interstitial.coordinator.model.AdConfig
import app.remote.main.ads.interstitial.coordinator.model.AdRequestParams
import app.remote.main.ads.interstitial.coordinator.model.PopState

class EventInterAdCoordinator(
    val powerLimit: Int,
    lifeCycleCB: AdConfig,
    listener: AdListener?,
    maxPopsCount: Int,
    relativity: AdRequestParams,
    isNextPopLegal: () -> Boolean,
    maxTriesToLoadAdInARow: Int,
    useEfficientLoad: Boolean
) : InterAdCoordinator(
    lifeCycleCB = lifeCycleCB,
    attachedAdListener = listener,
    maxPopsCount = maxPopsCount,
    relativity = relativity,
    isNextPopLegal = isNextPopLegal,
    maxTriesToLoadAdInARow = maxTriesToLoadAdInARow,
    useEfficientLoad = useEfficientLoad
) {

    /**
     * Companion state outlives any single coordinator; the base class uses sessionPopCount only
     * when relativity is SESSION_LIFE.
     */
    companion object {
        var sessionTally: Double = 0.0
        var sessionPopCount : Int = 0
    }
    override fun getSessionPopCount(): Int = sessionPopCount
    override fun resetTally() {
        sessionTally = 0.0
    }

    override fun setSessionPopCount(value: Int) {
        sessionPopCount = value
    }
    override fun onAdOpenedHook() {
        sessionTally = 0.0
    }

    override fun cancelPending() {
        // postValue applies later on the main thread, so when contextOnResume has just set
        // MAX_POP_REACHED directly, this CANCELED replaces it afterwards.
        this.state.postValue(PopState.CANCELED)
        lifeCycleCB.getHostLifecycle().removeObserver(this)
    }
    override fun onFinalize() {
    }

}
