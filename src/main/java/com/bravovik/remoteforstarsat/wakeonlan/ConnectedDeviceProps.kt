package com.bravovik.remoteforstarsat.wakeonlan

import java.io.Serializable

/**
 * The connected device the wake-on-LAN screen is for, and the ports its magic packet goes to.
 */
class ConnectedDeviceProps(
    val adapterName: String,
    val deviceName: String,
    val deviceIp: String,
    val ports: ArrayList<Int>
) : Serializable
