package core.remote.app.ads.interstitial.coordinator.group

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.remote.main.ads.interstitial.coordinator.model.PopState
import com.bravovik.remoteforstarsat.ads.interstitial.coordinator.shared.InterAdCoordinator
import com.google.android.gms.ads.AdListener

/**
 * The interstitial coordinators of one screen. When an ad of one of them opens, the screen's listener hears
 * it and the other coordinators reset their tallies, so two ads do not pop back to back. The states are
 * observed with lifecycleOwner, or for the group's whole life when it is null.
 */
class InterAdCoordinatorGroup(
    val coordinators: Array<InterAdCoordinator>,
    private val listener: AdListener?,
    lifecycleOwner: LifecycleOwner?
) {
    init {
        for (coordinator in coordinators) {
            // One observer per coordinator, so onAdOpened knows which one opened.
            val observer = Observer<PopState> { state ->
                if (state == PopState.OPENED) onAdOpened(coordinator)
            }
            if (lifecycleOwner != null) coordinator.state.observe(lifecycleOwner, observer)
            else coordinator.state.observeForever(observer)
        }
    }

    private fun onAdOpened(opened: InterAdCoordinator) {
        // Compares by identity, so only the coordinator that opened keeps its tally, even if two
        // are equal.
        coordinators.filter { it !== opened }.forEach { it.resetTally() }
        // The listener hears only after the others are reset.
        listener?.onAdOpened()
    }
}
