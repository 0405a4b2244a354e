/*
 * Process-wide holders: an entry list that throws if read before it is set, and optional SSID
 * bytes.
 */
package com.bravovik.remoteforstarsat.ads.inapp

class ClockWorkTools {
    companion object {
        lateinit var clockWorkEntries: ArrayList<ClockWorkEntry>
        var lastConnectedSSID: ByteArray? = null
    }
}
