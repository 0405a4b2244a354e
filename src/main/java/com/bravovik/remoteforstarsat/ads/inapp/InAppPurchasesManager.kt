/*
 * Wraps one BillingClient for in-app products: it connects on demand, queries product details and
 * owned purchases, launches the purchase flow and acknowledges completed purchases. Every public
 * suspend call goes through getConnectedBillingClient, which starts a connection via
 * BillingSetupListener when the client is not ready and yields null if that fails. Purchase
 * results arrive in onPurchasesUpdated, which acknowledges each purchase and reports to the
 * callback stored by the latest buyProduct call. Owned purchases are cached in
 * latestPurchasesResult, valid only while latestPurchasesFetched is true; any purchase update
 * clears that flag so the next check queries again.
 */
package com.bravovik.remoteforstarsat.ads.inapp

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import com.bravovik.remoteforstarsat.App

/**
 * The constructor is private; instances come from getInstance, which also calls init so
 * billingClient is set before other methods read it with !!.
 */
class InAppPurchasesManager private constructor() : PurchasesUpdatedListener {

    /**
     * Set by buyProduct; both onPurchasesUpdated and the acknowledge listener report to whichever
     * callback the most recent buyProduct call stored.
     */
    private lateinit var callback: InAppPurchaseCallback
    /**
     * True only after a queryPurchases call returned OK and no purchase update has arrived since;
     * while true, latestPurchasesResult is read with !! and no query is made.
     */
    private var latestPurchasesFetched: Boolean = false
    private var latestPurchasesResult: Purchase.PurchasesResult? = null
    private var billingClient: BillingClient? = null

    companion object {
        fun getInstance(context: Context): InAppPurchasesManager {
            // The first call creates and initializes the instance; later calls ignore their
            // context and return the same object.
            if (HOLDER.INSTANCE == null) {
                HOLDER.INSTANCE = InAppPurchasesManager()
                HOLDER.INSTANCE!!.init(context)
            }
            return HOLDER.INSTANCE!!
        }
    }

    object HOLDER {
        var INSTANCE: InAppPurchasesManager? = null
    }

    /* initialize the billing client */
    fun init(context: Context) {
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()
    }

    /* on purchases changed, we would like to know */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // invalidate the latest purchases result. the updated purchases list will be available on next check
        latestPurchasesFetched = false
        // A non-OK code, or OK with a null list, goes straight to the callback with no sku.
        if(billingResult.responseCode == BillingResponseCode.OK && purchases  != null){
            for(purchase in purchases){
                val token = purchase.purchaseToken
                val type = purchase.sku
                // Success reaches the callback only after acknowledgement finishes, carrying the
                // acknowledge response code and this purchase's sku.
                acknowledgePurchase(token, type)
            }
        }else {
            callback.onPurchaseResult(billingResult.responseCode, null)
        }
    }

    /**
     * Returns true once the flow is launched, not when the purchase succeeds; the outcome comes
     * later through onPurchasesUpdated. Returns false if no connection could be made.
     */
    suspend fun buyProduct(activity: AppCompatActivity, product: SkuDetails, callback: InAppPurchaseCallback): Boolean = withContext(Dispatchers.IO){
        val billingClient: BillingClient? = getConnectedBillingClient()
        return@withContext if(billingClient != null){
            this@InAppPurchasesManager.callback = callback

            val params = BillingFlowParams.newBuilder().setSkuDetails(product).build()
            billingClient.launchBillingFlow(activity, params)
            true

        }else {
            false
        }
    }

    private fun acknowledgePurchase(purchaseToken: String?, sku: String) {
        if (purchaseToken == null) {
            throw IllegalArgumentException("Purchase token must be set")
        }

        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(
            purchaseToken
        )
        // The listener captures the sku passed in, so each purchase's report names its own
        // product.
        billingClient!!.acknowledgePurchase(acknowledgePurchaseParams.build(), object : AcknowledgePurchaseResponseListener {
            override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
                callback.onPurchaseResult(billingResult.responseCode, sku)
            }
        })
    }

    /**
     * fetch products details according to the given product ids list
     */
    suspend fun fetchProductsDetails(productIdsList: List<String>): Pair<BillingResult, List<SkuDetails>?>{
        // Completed by ProductDetailsResponseListener when the async query answers; await suspends
        // until then.
        val deferred = CompletableDeferred<Pair<BillingResult, List<SkuDetails>?>>()
        val billingClient: BillingClient? = getConnectedBillingClient()
        if(billingClient == null){
            // Without a connection the caller gets BILLING_UNAVAILABLE with an empty list rather
            // than null.
            val billingResult = BillingResult.newBuilder().setResponseCode(BillingResponseCode.BILLING_UNAVAILABLE).build()
            return Pair(billingResult, listOf())
        }

        val params = SkuDetailsParams.newBuilder()
        // Only the INAPP product type is queried.
        params.setSkusList(productIdsList).setType(BillingClient.SkuType.INAPP)
        billingClient.querySkuDetailsAsync(params.build(), ProductDetailsResponseListener(deferred))
        return deferred.await()
    }

    suspend fun fetchPurchasesList() : Purchase.PurchasesResult = withContext(Dispatchers.IO){
        // While the cache is valid the service is not contacted at all.
        if(latestPurchasesFetched){
            return@withContext latestPurchasesResult!!
        }

        val billingClient: BillingClient? = getConnectedBillingClient()
        if (billingClient != null){
            val purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
            // A failed query is still stored and returned, but the flag stays false so the next
            // call queries again.
            if(purchasesResult.billingResult.responseCode == BillingResponseCode.OK){
                latestPurchasesFetched = true
            }
            latestPurchasesResult = purchasesResult
            return@withContext latestPurchasesResult!!

        }else {
            val billingResult =
                BillingResult.newBuilder().setResponseCode(BillingResponseCode.BILLING_UNAVAILABLE).build()
            // This fallback result is neither stored nor marks the cache valid.
            return@withContext Purchase.PurchasesResult(billingResult, listOf())
        }
    }

    suspend fun isProductPurchased(sku: String): ProductPurchasedStatus =
        withContext(Dispatchers.IO) {
                if (latestPurchasesFetched) {
                    // A null purchasesList counts as not purchased, and a matching purchase that
                    // is not in the PURCHASED state does not count either.
                    val purchased = latestPurchasesResult!!.purchasesList?.any {
                        (it.sku == sku) && (it.purchaseState == Purchase.PurchaseState.PURCHASED)
                    } ?: false
                    return@withContext if(purchased) ProductPurchasedStatus.PURCHASED else ProductPurchasedStatus.DIDNT_PURCHASED
                }
                // update purchases
                fetchPurchasesList()

                return@withContext  if (latestPurchasesFetched) {
                    // The flag is now true, so this second call takes the cached branch above and
                    // the recursion ends there.
                    isProductPurchased(sku)
                } else {
                    ProductPurchasedStatus.FAILED_TO_FETCH
                }
            }

    /**
     * stores whether productId is bought as the pref "is_no_ads_purchased", which the ads switch reads.
     * A failed fetch leaves the stored state as it was.
     */
    suspend fun checkPurchase(context: Context, productId: String) {
        when (isProductPurchased(productId)) {
            ProductPurchasedStatus.PURCHASED -> App.sharedPrefs.putBoolean("is_no_ads_purchased", true)
            ProductPurchasedStatus.DIDNT_PURCHASED -> App.sharedPrefs.putBoolean("is_no_ads_purchased", false)
            ProductPurchasedStatus.FAILED_TO_FETCH -> {}
        }
    }

    /**
     * returns the billing client, connecting it first if it is not ready. null if the connection failed.
     */
    suspend fun getConnectedBillingClient(): BillingClient? = withContext(Dispatchers.IO){
        // billingClient is non-null here once init has run, which getInstance does on creation.
        return@withContext if (billingClient!!.isReady){
            billingClient

        } else if(connectBillingClient()){
            billingClient
        } else {
            null
        }
    }

    suspend fun connectBillingClient(): Boolean = withContext(Dispatchers.IO) {
        val deferred = CompletableDeferred<Boolean>()
        billingClient!!.startConnection(
            BillingSetupListener(
                deferred
            )
        )
        // Suspends until BillingSetupListener completes the deferred: true on an OK setup, false
        // on any other code or a disconnect.
        return@withContext deferred.await()
    }
}
