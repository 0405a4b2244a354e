/*
 * Receives a purchase's response code and its product id, which may be null.
 */
package com.bravovik.remoteforstarsat.ads.inapp

interface InAppPurchaseCallback {
    fun onPurchaseResult(responseCode: Int, sku: String?)

}
