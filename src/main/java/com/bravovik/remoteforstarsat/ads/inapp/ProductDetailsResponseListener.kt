/*
 * Hands the answer of an asynchronous product details query to a CompletableDeferred, so
 * fetchProductsDetails can await it as a pair of the billing result and the details list, which
 * may be null; callers must check the response code themselves.
 */
package com.bravovik.remoteforstarsat.ads.inapp

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import kotlinx.coroutines.CompletableDeferred

class ProductDetailsResponseListener(private val deferred: CompletableDeferred<Pair<BillingResult, List<SkuDetails>?>>) : SkuDetailsResponseListener
{
    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
        deferred.complete(if (billingResult.responseCode == BillingResponseCode.OK) {
            Pair(billingResult, skuDetailsList)
        } else {
            Pair(billingResult, skuDetailsList)
        })
    }
}
