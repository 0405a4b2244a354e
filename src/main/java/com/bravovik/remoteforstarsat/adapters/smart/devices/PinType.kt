/*
 * The two kinds of pinned device: added manually, or the last one connected.
 */
package com.bravovik.remoteforstarsat.adapters.smart.devices

enum class PinType {
    MANUAL_DEVICE,
    LAST_CONNECTED_DEVICE
}
