/*
 * Callback that is told the current network type.
 */
package com.bravovik.remoteforstarsat.network

interface NetworkObserver {
    fun onWifiStatusChanged(newStatus: ConnectionType)
}
