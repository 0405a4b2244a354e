package app.zenveza.tasks

import app.remote.core.ads.config.AdsConfigHolder
import app.remote.core.ads.display.banner.AdBannerFactory
import app.remote.core.data.sources.keys.AdKey
import app.utils.ext.fadeIn
import app.utils.ext.readString
import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.zenveza.ZenveZaActivity

class NormalStartupTask(val activity: ZenveZaActivity) {

    suspend fun run() {
        // The null check keeps a second banner from being created when this runs again while one
        // is already shown.
        if (AdsConfigHolder.adsConfig.adsEnabled && activity.adView == null) {
            activity.adView = AdBannerFactory.createBanner(
                activity, activity.binding.adsContainer, App.sharedPrefsOrThrow.readString("ADS_" + AdKey.banner_remote_select.name)!!
            )
            activity.binding.noAdsBtn.fadeIn()
        }
        // The dialog is dismissed and the click flag cleared on both paths, so the picker accepts
        // taps again.
        activity.loadingDialog?.dismiss()
        activity.isItemClickPending = false
    }
}
