package app.pelrelix.support.states.irs.input

import android.view.OrientationEventListener

/** Holds the INPUT state's orientation listener and the screen orientation it last asked for. */
class OrientationHelper {
    var orientationListener: OrientationEventListener? = null
    /**
     * Stays null until the listener first requests an orientation.
     */
    var requestedOrientation: Int? = null
}
