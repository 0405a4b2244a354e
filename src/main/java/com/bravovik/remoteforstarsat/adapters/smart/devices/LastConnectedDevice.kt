/*
 * Smart device whose pin type starts as last connected, with a mutable manual-connect flag.
 */
package com.bravovik.remoteforstarsat.adapters.smart.devices

class LastConnectedDevice(name: String, ip: String, var canConnectManually: Boolean) :
    SmartDevice(name, ip), PinnedSmartDevice {
    override var pinType: PinType = PinType.LAST_CONNECTED_DEVICE
}
