// Stand-in for Play Billing's com.android.billingclient.api.Purchase, SkuDetails and Purchase.PurchasesResult.
package com.android.billingclient.api

class Purchase internal constructor(val sku: String, internal val skuType: String, val purchaseToken: String) {
    object PurchaseState {
        const val PURCHASED = 1
    }

    /**
     * Always PURCHASED here; Play Billing can also report pending purchases.
     */
    val purchaseState: Int = PurchaseState.PURCHASED
    var isAcknowledged = false
        internal set

    class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>?)
}

class SkuDetails internal constructor(val sku: String, val type: String)
