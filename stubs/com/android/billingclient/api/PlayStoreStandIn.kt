// Part of the Play Billing stand-in (not a Play Billing class): the local "store" the stand-in BillingClient
// asks. Nothing is owned by default. Only a test's own call to grantPurchase sets a purchase; connected
// clients then get it through onPurchasesUpdated, as Play sends purchases made outside the app.
package com.android.billingclient.api

object PlayStoreStandIn {
    internal val clients = mutableSetOf<BillingClient>()
    internal val purchases = mutableListOf<Purchase>()
    /** skus whose purchase flow was launched, in order */
    val flows: MutableList<String> = mutableListOf()

    internal fun owned(skuType: String) = purchases.filter { it.skuType == skuType }

    fun grantPurchase(sku: String, skuType: String = BillingClient.SkuType.INAPP) {
        val purchase = Purchase(sku, skuType, "token-$sku-${purchases.size}")
        purchases.add(purchase)
        clients.toList().forEach { it.notifyPurchase(purchase) }
    }

    fun reset() {
        purchases.clear(); flows.clear(); clients.clear()
    }
}
