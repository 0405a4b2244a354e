/*
 * Keeps one process-wide, nullable AdvertiserIdObj reference in a companion property, null until
 * assigned.
 */
package com.bravovik.remoteforstarsat.ads.interstitial

class AdvertiserIdHolder(advertiserIdArr: ByteArray) {
    companion object{
        var advertiserId : AdvertiserIdObj? = null
    }
}
