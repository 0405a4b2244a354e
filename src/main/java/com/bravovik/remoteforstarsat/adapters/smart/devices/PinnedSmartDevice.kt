/*
 * Marks a device as pinned; implementers hold a mutable pin kind.
 */
package com.bravovik.remoteforstarsat.adapters.smart.devices

interface PinnedSmartDevice {
    var pinType: PinType
}
