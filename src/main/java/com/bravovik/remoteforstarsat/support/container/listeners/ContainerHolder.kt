package com.bravovik.remoteforstarsat.support.container.listeners

import core.remote.app.container.drawer.DrawerSections
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * What the session states reach of the control screen's drawer.
 */
object ContainerHolder {
    /**
     * One flow shared by the whole app; its starting value is the DrawerSections object.
     */
    val state = MutableStateFlow(DrawerSections)
}
