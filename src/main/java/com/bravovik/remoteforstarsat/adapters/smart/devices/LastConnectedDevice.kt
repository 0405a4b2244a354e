package com.bravovik.remoteforstarsat.adapters.smart.devices

import app.remote.common.adapters.smart.connection.SmartConnection

/**
 * canConnectManually is mutable and may change after the device is created.
 */
class LastConnectedDevice(name: String, ip: String, var canConnectManually: Boolean) :
    SmartConnection(name, ip), PinnedSmartDevice {
    override var pinType: PinType = PinType.LAST_CONNECTED_DEVICE
}
