package com.bravovik.remoteforstarsat.adapters.smart.discovery

import com.bravovik.remoteforstarsat.adapters.smart.devices.SmartDevice

/**
 * A search engine: looks for smart devices on the local network and hands each one found to [onFound].
 */
interface SearchAdapter {
    suspend fun search(onFound: (SmartDevice) -> Unit)
}
