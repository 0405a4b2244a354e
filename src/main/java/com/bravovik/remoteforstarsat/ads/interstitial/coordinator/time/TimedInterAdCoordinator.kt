package com.bravovik.remoteforstarsat.ads.interstitial.coordinator.time

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleObserver
import app.remote.main.ads.interstitial.coordinator.model.AdConfig
import app.remote.main.ads.interstitial.coordinator.model.AdRequestParams
import app.remote.main.ads.interstitial.coordinator.model.PopState
import app.remote.core.ads.interstitial.coordinator.time.PopTask
import com.google.android.gms.ads.AdListener
import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.ads.interstitial.coordinator.shared.InterAdCoordinator
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random

/**
 * An InterAdCoordinator that schedules pops after a random delay in [minSeconds, maxSeconds) seconds.
 */
class TimedInterAdCoordinator(
    private val minSeconds: Int,
    private val maxSeconds: Int,
    cfg: AdConfig,
    listener: AdListener?,
    maxPopsCount: Int,
    relativity: AdRequestParams,
    isNextPopLegal: () -> Boolean,
    maxTriesToLoadAdInARow: Int,
    useEfficientLoad: Boolean
) : InterAdCoordinator(cfg, listener, maxPopsCount, relativity, isNextPopLegal, maxTriesToLoadAdInARow, useEfficientLoad), LifecycleObserver {

    override fun getSessionPopCount(): Int = sessionPopCount
    override fun setSessionPopCount(value: Int) { sessionPopCount = value }
    override fun cancelPending() { cancelCallbacks() }
    /**
     * The pop count lives in the companion, so it is shared by every instance and survives
     * recreating the coordinator for the process lifetime.
     */
    companion object { private var sessionPopCount = 0 }

    private var popDeadline = 0L            // When we should pop.

    private val handler = Handler(Looper.getMainLooper()) // Handler used to schedule pops

    private val active = AtomicBoolean(false)
    override fun onActiveChanged(isActive: Boolean) { if (isActive) { active.set(true) // Mark as active
            // Get any time that was left to pop the ad
            val storedTime = App.sharedPrefs.getLong("ads_inter_millis_left_to_pop", -1)
            if (storedTime != -1L) { App.sharedPrefs.putLong("ads_inter_millis_left_to_pop", -1L) } // Compute our initial delay
            // A stored remainder wins over a fresh random delay, so a pop interrupted by a pause
            // resumes where it left off; the stored value is reset to -1 first so it is used only
            // once.
            val delayMs = if (storedTime != -1L) storedTime else computeDelayMillis()
            // For how long we want to delay our ad pop

            popDeadline = System.currentTimeMillis() + delayMs // Set new delay
            handler.postDelayed(popTask, delayMs) } }

    override fun onPause() {
        // compareAndSet makes repeated pauses (including onFinalize) save the remainder only once
        // per activation.
        if (active.compareAndSet(true, false)) {
            cancelCallbacks() // Prevent further pops until next onActiveChanged

            // While an ad is showing, the old deadline has passed, so saving the remainder would
            // give 0 and pop again at once; a full new delay is stored instead.
            if (state.value == PopState.POPPING) {
                // An ad is popping right now -- save a fresh delay
                saveMillisLeft(delayMLeft = computeDelayMillis())
            } else {
                // Save what was left of the current delay
                saveMillisLeft(delayMLeft = null)
            }
        }
    }


    override fun onFinalize() { onPause() }
    /**
     * Storing -1 marks "no remainder", so the next activation draws a fresh random delay.
     */
    override fun resetTally() { cancelCallbacks();saveMillisLeft(-1) } // cancel and clear the stored time left

    private val popTask: Runnable = PopTask(this)

    /**
     * Passing null removes every callback and message on this handler, not just the pop task.
     */
    private fun cancelCallbacks() { handler.removeCallbacksAndMessages(null) }

    /**
     * Calculates the next pop time
     */
    private fun computeDelayMillis(): Long { val secs = Random.nextInt(minSeconds, maxSeconds);
        // nextInt excludes maxSeconds and throws if minSeconds >= maxSeconds; e.g. 30 and 60 give
        // 30000 to 59000 ms.
        return secs * 1000L }

    /**
     * Saves the delay left, if pending
     *
     * @param delayMLeft The new delay left
     */
    private fun saveMillisLeft(delayMLeft: Long?) { App.sharedPrefs.putLong("ads_inter_millis_left_to_pop", delayMLeft ?: (popDeadline - System.currentTimeMillis()).coerceAtLeast(0L)) }

}
