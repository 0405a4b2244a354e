package core.remote.app.views.stateswitch

import androidx.lifecycle.LifecycleOwner
import app.session.SessionState

/** The screen that owns the session switch and hears its changes. */
interface LifecycleOwnerProvider {
    fun getLifecycleOwner(): LifecycleOwner
    /**
     * Called when the user flips the switch, through StateSwitchHelper.
     */
    fun onStateChanged(newState: SessionState)
}
