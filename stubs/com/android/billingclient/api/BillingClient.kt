// Stand-in for Play Billing (3.x API) com.android.billingclient.api.BillingClient. It talks to the local
// PlayStoreStandIn instead of Google Play: the connection starts, products are offered, and nothing is owned
// unless a test's own call to PlayStoreStandIn.grantPurchase sets a purchase. A purchase flow cannot be paid
// here, so it answers as the unpaid store does: the user did not buy (USER_CANCELED). Listener answers come
// on the main thread, as the real library gives them.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    object SkuType {
        const val INAPP = "inapp"
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
        const val DEVELOPER_ERROR = 5
        const val ITEM_ALREADY_OWNED = 7
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        private var pending = false
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = apply { pending = true }
        fun build(): BillingClient {
            require(pending) { "Pending purchases for one-time products must be supported." }
            return BillingClient(requireNotNull(listener) { "Please provide a valid listener for purchases updates." })
        }
    }

    companion object {
        fun newBuilder(context: Context) = Builder(context)
    }

    private val main = Handler(Looper.getMainLooper())

    var isReady = false
        private set

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    fun startConnection(stateListener: BillingClientStateListener) {
        PlayStoreStandIn.clients.add(this)
        // Ready at once, before the setup callback runs; Play Billing becomes ready only after it
        // binds to the Play Store, and this stub never calls onBillingServiceDisconnected.
        isReady = true
        main.post { stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)) }
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        if (!isReady) { main.post { listener.onSkuDetailsResponse(result(BillingResponseCode.BILLING_UNAVAILABLE), null) }; return }
        // Every requested SKU gets details whatever its id, while Play returns only products set
        // up for the app; these details hold just id and type.
        val list = params.skusList.map { SkuDetails(it, params.type) }.toMutableList()
        main.post { listener.onSkuDetailsResponse(result(BillingResponseCode.OK), list) }
    }

    fun queryPurchases(skuType: String): Purchase.PurchasesResult =
        if (!isReady) Purchase.PurchasesResult(result(BillingResponseCode.BILLING_UNAVAILABLE), null)
        else Purchase.PurchasesResult(result(BillingResponseCode.OK), PlayStoreStandIn.owned(skuType))

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return result(BillingResponseCode.BILLING_UNAVAILABLE)
        val sku = params.skuDetails.sku
        PlayStoreStandIn.flows.add(sku)
        val code = if (PlayStoreStandIn.owned(params.skuDetails.type).any { it.sku == sku })
            BillingResponseCode.ITEM_ALREADY_OWNED else BillingResponseCode.USER_CANCELED
        main.post { listener.onPurchasesUpdated(result(code), null) }
        return result(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val purchase = PlayStoreStandIn.purchases.firstOrNull { it.purchaseToken == params.purchaseToken }
        purchase?.isAcknowledged = true
        val code = if (purchase != null) BillingResponseCode.OK else BillingResponseCode.DEVELOPER_ERROR
        main.post { listener.onAcknowledgePurchaseResponse(result(code)) }
    }

    internal fun notifyPurchase(purchase: Purchase) {
        main.post { listener.onPurchasesUpdated(result(BillingResponseCode.OK), mutableListOf(purchase)) }
    }
}
