/*
 * Completes a normal startup: if ads are enabled and the activity holds no banner yet, it loads
 * one into the ads container and fades in the no-ads button, then always dismisses any loading
 * dialog and clears the pending-click flag.
 */
package app.zenveza.tasks

import app.startup.ads.BannerAdType
import com.bravovik.remoteforstarsat.ads.banner.BannerLoader
import com.bravovik.remoteforstarsat.ads.manager.AdsManager
import app.ui.util.fadeIn
import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.zenveza.ZenveZaActivity

class NormalStartupTask(val activity: ZenveZaActivity) {

    suspend fun run() {
        if (AdsManager.getInstance().isAdsEnabled() && activity.adView == null) {
            activity.adView = BannerLoader.load(
                activity, activity.binding.adsContainer, App.sharedPrefs.getString("ADS_" + BannerAdType.banner_remote_select.name)!!
            )
            activity.binding.noAdsBtn.fadeIn()
        }
        activity.loadingDialog?.dismiss()
        activity.isItemClickPending = false
    }
}
