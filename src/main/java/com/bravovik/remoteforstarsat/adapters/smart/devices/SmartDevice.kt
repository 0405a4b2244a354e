package com.bravovik.remoteforstarsat.adapters.smart.devices

/**
 * A smart device found on the local network, known by its name and IP.
 */
open class SmartDevice(val name: String, val ip: String)
