package com.bravovik.remoteforstarsat.adapters.smart.connection

/**
 * Who asked for a (re)connection.
 */
enum class ConnectionType {
    USER_INITIATED,
    AUTOMATIC
}
