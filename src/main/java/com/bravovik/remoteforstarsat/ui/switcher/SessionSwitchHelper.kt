package com.bravovik.remoteforstarsat.ui.switcher

import androidx.appcompat.app.AppCompatActivity
import app.session.SessionState
import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.views.customswitchview.CustomSwitchView

/**
 * Drives the session switch: IR (or INPUT without an IR emitter) on the start side, SMART on the end side.
 * Built before the activity's onCreate, so the constructor touches nothing.
 */
class SessionSwitchHelper(private val activity: AppCompatActivity, private val listener: SessionSwitchListener) {

    private var switchView: CustomSwitchView? = null

    fun init(view: CustomSwitchView) {
        switchView = view
        // Without the HAS_IR flag the start side is INPUT instead of IR.
        val local = if (App.sharedPrefs.getBoolean("HAS_IR")) SessionState.IR else SessionState.INPUT
        view.setItems(local, SessionState.SMART)
        // Runs before the listener is set, so its toggle cannot reach the listener.
        update(view)
        view.setOnCheckedChangeListener { _, _ ->
            view.updateTypefaces()
            view.getCurrentItem<SessionState>()?.let { listener.onSessionStateSelected(it) }
        }
    }

    /** Puts the switch on the saved session state. */
    fun update(view: CustomSwitchView) {
        switchView = view
        // No saved name leaves the switch as it is; a saved name that is not a SessionState makes
        // valueOf throw.
        select(App.sharedPrefs.getString("curr_session_state_name")?.let { SessionState.valueOf(it) })
    }

    /** Puts the switch on [state] without telling the listener. */
    fun select(state: SessionState?) {
        val view = switchView ?: return
        // With two items a toggle reaches the other one; null or the current state leaves the
        // switch alone.
        if (state != null && view.getCurrentItem<SessionState>() != state) view.toggleSwitch()
    }
}
