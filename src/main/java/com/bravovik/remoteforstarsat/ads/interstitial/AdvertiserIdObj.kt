/*
 * Singleton holding a byte array and a string map; reading either before assignment throws
 * UninitializedPropertyAccessException.
 */
package com.bravovik.remoteforstarsat.ads.interstitial

import java.util.HashMap

object AdvertiserIdObj {
    lateinit var hide: ByteArray
    lateinit var map: HashMap<String, String>
}
