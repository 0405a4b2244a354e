/*
 * Network types that the connectivity receiver reports to its observers.
 */
package com.bravovik.remoteforstarsat.network

enum class ConnectionType {
    WIFI, CELLULAR, DISCONNECTED
}
