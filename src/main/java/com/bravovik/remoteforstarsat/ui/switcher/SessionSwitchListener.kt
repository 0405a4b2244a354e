package com.bravovik.remoteforstarsat.ui.switcher

import app.session.SessionState

/**
 * Hears the session switch: [onSessionStateSelected] when the user flips it, [setState] to put it on a state,
 * [getState] the object serving the current state (the search screen's smart adapter).
 */
interface SessionSwitchListener {
    fun onSessionStateSelected(newState: SessionState)
    fun setState(newState: SessionState?)
    /**
     * Any? because the object differs by host; null when there is none.
     */
    fun getState(): Any?
}
