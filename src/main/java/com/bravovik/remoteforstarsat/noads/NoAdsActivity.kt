/*
 * Sells the "no ads" in-app product and switches a two-page flipper to the "paid" page once the
 * purchase is known. Each onResume checks the paid state in a coroutine, a pay click starts the
 * purchase from the matching entry in skuDetails, and InAppPurchasesManager reports the outcome
 * back through onPurchaseResult.
 */
package com.bravovik.remoteforstarsat.noads

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bravovik.remoteforstarsat.ads.manager.AdsManager
import app.remote.core.databinding.ActivityNoAdsBinding
import app.ui.util.showToastRes
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.R
import com.bravovik.remoteforstarsat.ads.inapp.InAppPurchaseCallback
import com.bravovik.remoteforstarsat.ads.inapp.InAppPurchasesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NoAdsActivity : AppCompatActivity(), InAppPurchaseCallback {
    /**
     * Stays null until it is assigned; while it is null, onPayClick does nothing.
     */
    var skuDetails: List<SkuDetails>? = null
    var isStatusBarSet: Boolean = false
    lateinit var binding: ActivityNoAdsBinding

    companion object {
        const val QRCodeResource: Int = 0
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(
            R.anim.freeze,
            R.anim.slide_out_left

        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(ActivityNoAdsBinding.inflate(layoutInflater).also { binding = it }.root)

        isStatusBarSet = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor =
                ContextCompat.getColor(window.context, android.R.color.black)

        }


        binding.payFlipper.setInAnimation(this, android.R.anim.slide_in_left)
        binding.payFlipper.setOutAnimation(this, android.R.anim.slide_out_right)
    }

    override fun onResume() {
        // If PaidStateCheck gives null, neither branch runs and the flipper stays on whatever
        // child it already shows.
        lifecycleScope.launch {
            // check the paid state
            PaidStateCheck(this@NoAdsActivity)?.let {
                if (it.first) showPaidState()
                else iDontJustMakeThePayment(this@NoAdsActivity)
            }
        }

        super.onResume()
    }

    fun onPayClick(view:View){
        // find the sku details of the no ads product
        lifecycleScope.launch(Dispatchers.Main) {
            // Returns silently, with no toast, when there are no details yet or none match the
            // no-ads product id.
            val details = skuDetails?.firstOrNull {
                it.sku == getString(R.string.no_ads_product_id)
            } ?: return@launch

            // start making the buy product api call
            val isCalled = InAppPurchasesManager.getInstance(this@NoAdsActivity).buyProduct(
                this@NoAdsActivity, details, this@NoAdsActivity
            )
            // A toast is shown only when the purchase flow could not be started; any later failure
            // arrives through onPurchaseResult.
            if(!isCalled) {
                this@NoAdsActivity.showToastRes(R.string.no_ads_buy_error)
            }
        }
    }

    override fun onPurchaseResult(responseCode: Int, sku: String?) {
        // Only OK is handled: it stores "is_no_ads_purchased" and shows the paid page, while every
        // other response code is ignored.
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                AdsManager.getInstance()
                App.getSharedPrefsOrThrow().putBoolean("is_no_ads_purchased", true)
                showPaidState()
            }
        }
    }




    fun showPaidState() {
        binding.noAdsUserPaidTv.setText(R.string.no_ads_user_paid_now)
        showFlipperChild(1)
    }

    fun showFlipperChild(childNum:Int){
        // Setting displayedChild replays the flipper's slide animations, so repeated calls such as
        // one on every onResume leave an already-shown child untouched.
        if (binding.payFlipper.displayedChild != childNum)
            binding.payFlipper.displayedChild = childNum
    }
}
