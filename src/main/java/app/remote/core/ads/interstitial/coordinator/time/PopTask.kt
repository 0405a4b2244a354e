package app.remote.core.ads.interstitial.coordinator.time

import com.bravovik.remoteforstarsat.ads.interstitial.coordinator.shared.InterAdCoordinator

/**
 * Runs when a timed coordinator's delay is over: loads the ad if needed, then pops it if the next pop is
 * legal (else the coordinator is left PENDING).
 */
class PopTask(private val coordinator: InterAdCoordinator) : Runnable {
    /**
     * Holds no state besides the coordinator, so the same task can be posted again.
     */
    override fun run() {
        coordinator.requestLoad(true)
    }
}
