package com.bravovik.remoteforstarsat.noads

import com.bravovik.remoteforstarsat.R
import com.bravovik.remoteforstarsat.ads.inapp.InAppPurchasesManager
import com.bravovik.remoteforstarsat.ads.inapp.ProductPurchasedStatus

/**
 * Asks the store whether the no-ads product is bought: first is the paid state, second the store's answer.
 * null when the purchases could not be fetched, so the screen is left as it is.
 */
suspend fun PaidStateCheck(activity: NoAdsActivity): Pair<Boolean, ProductPurchasedStatus>? {
    val status = InAppPurchasesManager.getInstance(activity)
        .isProductPurchased(activity.getString(R.string.no_ads_product_id))
    // A failed fetch gives null rather than "not paid", so a store error does not switch the
    // screen to unpaid.
    if (status == ProductPurchasedStatus.FAILED_TO_FETCH) return null
    return Pair(status == ProductPurchasedStatus.PURCHASED, status)
}

/**
 * Shows the pay state and loads the no-ads product's details, which the pay button buys.
 */
suspend fun iDontJustMakeThePayment(activity: NoAdsActivity) {
    // Child 0 is the pay state.
    activity.showFlipperChild(0)
    // Only the second part of the fetch result is kept: the details the pay button buys.
    activity.skuDetails = InAppPurchasesManager.getInstance(activity)
        .fetchProductsDetails(listOf(activity.getString(R.string.no_ads_product_id))).second
}
