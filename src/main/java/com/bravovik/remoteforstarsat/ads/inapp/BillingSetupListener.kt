package com.bravovik.remoteforstarsat.ads.inapp

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CompletableDeferred

class BillingSetupListener(private val deferred: CompletableDeferred<Boolean>) : BillingClientStateListener{
    /* the connection to the billing service was lost */
    override fun onBillingServiceDisconnected() {
        // Only the first complete takes effect, so a disconnect after setup has finished leaves
        // the awaited result unchanged.
        deferred.complete(false)
    }

    /* when finished setting up */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            deferred.complete(true)
            // The BillingClient is ready.
        } else {
            deferred.complete(false)
        }
    }

}
