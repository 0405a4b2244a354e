// Stand-in for Play Billing's request parameter classes in com.android.billingclient.api.
package com.android.billingclient.api

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var token: String? = null
        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
        fun build() = AcknowledgePurchaseParams(requireNotNull(token) { "Purchase token must be set" })
    }
    companion object { fun newBuilder() = Builder() }
}

class BillingFlowParams private constructor(val skuDetails: SkuDetails) {
    class Builder internal constructor() {
        private var details: SkuDetails? = null
        fun setSkuDetails(skuDetails: SkuDetails) = apply { details = skuDetails }
        fun build() = BillingFlowParams(requireNotNull(details) { "SkuDetails must be set" })
    }
    companion object { fun newBuilder() = Builder() }
}

class SkuDetailsParams private constructor(val skusList: List<String>, val type: String) {
    class Builder internal constructor() {
        private var skus: List<String> = emptyList()
        private var type: String? = null
        fun setSkusList(skusList: List<String>) = apply { skus = ArrayList(skusList) }
        fun setType(type: String) = apply { this.type = type }
        fun build() = SkuDetailsParams(skus, requireNotNull(type) { "SKU type must be set" })
    }
    companion object { fun newBuilder() = Builder() }
}
