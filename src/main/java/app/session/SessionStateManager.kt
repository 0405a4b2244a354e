package app.session

import app.adapters.ir.IrAdapter
import com.bravovik.remoteforstarsat.App

object SessionStateManager {

    // used as the log tag while the startup states are set
    class StateHolder {

    }

    fun setSessionState(newState: SessionState) {
        // Both keys receive the same name. Startup restores the choice from last_session_state.
        App.sharedPrefs.putString("curr_session_state_name", newState.name)

        App.sharedPrefs.putString("last_session_state", newState.name)

        // IR and INPUT both switch to an IrAdapter and drop the current connection. SMART leaves
        // both as they were.
        if (newState == SessionState.IR || newState == SessionState.INPUT) {
            App.currentDevice = IrAdapter()
            App.currentConnection = null
        }
    }
}
