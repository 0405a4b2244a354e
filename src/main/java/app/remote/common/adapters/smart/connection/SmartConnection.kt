package app.remote.common.adapters.smart.connection

typealias SmartConnection = com.bravovik.remoteforstarsat.adapters.smart.devices.SmartDevice
