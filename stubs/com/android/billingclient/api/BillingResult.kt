// Stand-in for Play Billing's com.android.billingclient.api.BillingResult.
package com.android.billingclient.api

/**
 * Keeps only responseCode; Play Billing's BillingResult also carries a debug message.
 */
class BillingResult private constructor(val responseCode: Int) {
    class Builder internal constructor() {
        private var code = BillingClient.BillingResponseCode.OK
        fun setResponseCode(responseCode: Int) = apply { code = responseCode }
        fun build() = BillingResult(code)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
