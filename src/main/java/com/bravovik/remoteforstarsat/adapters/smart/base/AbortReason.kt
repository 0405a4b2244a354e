/*
 * Reason carried by an aborted connection attempt: user cancel or Wi-Fi loss.
 */
package com.bravovik.remoteforstarsat.adapters.smart.base

enum class AbortReason {
    CANCELED_BY_USER,
    WIFI_DISCONNECTED
}
