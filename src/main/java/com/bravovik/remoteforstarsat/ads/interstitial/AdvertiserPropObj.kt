/*
 * Data class pairing two byte arrays; its generated equals and hashCode compare the arrays by
 * reference, not by content.
 */
package com.bravovik.remoteforstarsat.ads.interstitial

data class AdvertiserPropObj(val advertiserName: ByteArray, val advertiserOrganization: ByteArray){
}
