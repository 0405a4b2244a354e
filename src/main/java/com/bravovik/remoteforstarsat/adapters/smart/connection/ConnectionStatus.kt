package com.bravovik.remoteforstarsat.adapters.smart.connection

/**
 * The state of the session with the connected smart device.
 */
enum class ConnectionStatus {
    Connected,
    Connecting,
    Disconnected
}
