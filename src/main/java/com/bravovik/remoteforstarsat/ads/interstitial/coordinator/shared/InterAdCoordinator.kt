/*
 * Drives an interstitial ad through loading, cap checks and showing, tied to a host lifecycle it
 * observes. On resume it compares the pop count with maxPopsCount, publishes a state and may
 * preload. requestLoad either starts a load or shows an already loaded ad. The inner
 * AdListenerForwarder counts failed loads, retries up to maxTriesToLoadAdInARow, and runs a
 * pending pop once the ad loads. Pops are counted per instance or through subclass session
 * storage, chosen by relativity.
 */
package com.bravovik.remoteforstarsat.ads.interstitial.coordinator.shared

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import app.remote.main.ads.interstitial.coordinator.model.AdConfig
import app.remote.main.ads.interstitial.coordinator.model.AdRequestParams
import app.remote.main.ads.interstitial.coordinator.model.PopState
import core.remote.app.ads.interstitial.coordinator.group.InterAdCoordinatorGroup

abstract class InterAdCoordinator(
    var lifeCycleCB: AdConfig,
    private var attachedAdListener: AdListener?,
    private val maxPopsCount: Int,
    private val relativity: AdRequestParams,
    private val isNextPopLegal: () -> Boolean,
    private val maxTriesToLoadAdInARow: Int,
    private val useEfficientLoad: Boolean,
) : LifecycleObserver {

    var interstitialAd: InterstitialAd? = null
    var group: InterAdCoordinatorGroup? = null
    /**
     * Set when a caller wants the ad shown after loading; onAdLoaded consumes it and reaching the
     * failure limit clears it.
     */
    private var popPending = false
    /**
     * Counts consecutive failures only; onAdLoaded resets it to 0.
     */
    private var failedLoadCount = 0
    private var popCount: Int = 0
    val state: MutableLiveData<PopState> = MutableLiveData(PopState.IDLE)
    val adListenerForwarder: AdListenerForwarder = AdListenerForwarder()

    /**
     * Called at the end of every resume with the result of isReady.
     */
    open fun onActiveChanged(isActive: Boolean) {
    }

    /**
     * A way to forward listeners calls from the ad to a targeted listeners
     */
    inner class AdListenerForwarder : AdListener() {
        override fun onAdClicked() {
            super.onAdClicked()
            attachedAdListener?.onAdClicked()
        }

        override fun onAdClosed() {
            super.onAdClosed()
            attachedAdListener?.onAdClosed()
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            super.onAdFailedToLoad(error)
            // With maxTriesToLoadAdInARow 3, failures 1 and 2 retry, and the third publishes
            // MAX_FAILED_REACHED, drops the pending pop and forwards the error; earlier errors are
            // not forwarded.
            failedLoadCount++
            if (failedLoadCount >= maxTriesToLoadAdInARow) {
                this@InterAdCoordinator.state.postValue(PopState.MAX_FAILED_REACHED)
                this@InterAdCoordinator.popPending = false
                println("${javaClass.simpleName}::INFO: max tries of load reached. Stopping ad requests to load")
                attachedAdListener?.onAdFailedToLoad(error)
            } else {
                // Passes the current popPending so a retry keeps any show-after-load request.
                requestLoad(popPending)
            }
        }

        override fun onAdImpression() {
            super.onAdImpression()
            attachedAdListener?.onAdImpression()
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            failedLoadCount = 0
            state.postValue(PopState.IDLE)
            attachedAdListener?.onAdLoaded()
            // Consumes the request before tryPop, so a later load does not show the ad again.
            if (popPending) {
                popPending = false
                this@InterAdCoordinator.tryPop()
            }
        }

        override fun onAdOpened() {
            super.onAdOpened()
            state.postValue(PopState.OPENED)
            onAdOpenedHook()
            attachedAdListener?.onAdOpened()
        }


    }

    private fun incrementPops() {
        // Reads through getPopCount so that, in session mode, the shared subclass counter is
        // incremented.
        val curCount: Int = getPopCount() + 1
        if(relativity == AdRequestParams.SESSION_LIFE)
            this.setSessionPopCount(curCount)
        else popCount = curCount
    }

    fun getPopCount() : Int {
        return if(relativity == AdRequestParams.SESSION_LIFE) getSessionPopCount() else popCount
    }
    abstract fun getSessionPopCount() : Int
    open fun onAdOpenedHook() {
    }

    abstract fun cancelPending()
    abstract fun resetTally()
    abstract fun setSessionPopCount(value: Int)

    abstract fun onFinalize()
    /**
     * PENDING counts as not ready, so after a refused pop nothing preloads until resume resets the
     * state.
     */
    fun isReady(): Boolean {
        return this.state.value != PopState.CANCELED && this.state.value != PopState.MAX_POP_REACHED &&
                this.state.value != PopState.MAX_FAILED_REACHED && this.state.value != PopState.PENDING
    }


    /**
     * Does nothing when interstitialAd is null, for example after ON_DESTROY.
     */
    fun requestLoad(popAfterLoad: Boolean) {
        interstitialAd?.apply {
            // Set before the isLoading check so a second caller can turn a running load into
            // pop-after-load; a plain load keeps a pop that is already pending.
            if (popAfterLoad) popPending = true
            if (isLoading) {
                return
            }
            // A loaded ad requested without popAfterLoad is left as is.
            if (!isLoaded) {
                state.postValue(PopState.LOADING)
                loadAd(AdRequest.Builder().build())
            } else if (popAfterLoad) {
                tryPop()
            }

        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun contextOnPause() {
        onPause()
    }

    open fun onPause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun contextOnResume() {
        // Uses == so, with maxPopsCount 2, a count of 2 sets MAX_POP_REACHED and cancels; that
        // state is never reset here afterwards.
        if (this.state.value != PopState.MAX_POP_REACHED) {
            if (getPopCount() == maxPopsCount) {
                this.state.value = (PopState.MAX_POP_REACHED)
                cancelPending()
            } else this.state.value = (PopState.IDLE)
        }
        // Read after the state update: on the cancel path the value is MAX_POP_REACHED, so no
        // preload happens.
        val isActive = this.isReady()
        if (isActive && useEfficientLoad) {
            requestLoad(false)
        }
        onActiveChanged(isActive)
    }


    fun pop() {
        // The count rises and POPPING is posted even when interstitialAd is null and nothing is
        // shown.
        incrementPops()
        state.postValue(PopState.POPPING)
        interstitialAd?.show()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun contextOnStop() {
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun contextOnDestroy() {
        // Later requestLoad and pop calls then skip the ad.
        interstitialAd = null
    }

    // Shows the ad if the next pop is allowed, otherwise marks it as pending
    private fun tryPop() {
        // isNextPopLegal is evaluated on each attempt; PENDING stays until the next resume sets
        // IDLE.
        if (isNextPopLegal())
            pop()
        else this.state.value = (PopState.PENDING)
    }


}
