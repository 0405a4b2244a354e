/*
 * The three outcomes of isProductPurchased; FAILED_TO_FETCH means the purchases query did not
 * succeed.
 */
package com.bravovik.remoteforstarsat.ads.inapp

enum class ProductPurchasedStatus{
    PURCHASED,
    DIDNT_PURCHASED,
    FAILED_TO_FETCH
}
