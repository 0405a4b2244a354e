/*
 * Passes banner loading unchanged to BannerLoader and returns its AdView. safeDistanceRes must be
 * given here, while BannerLoader defaults it to 0.
 */
package core.remote.app.ads.banner.manager

import androidx.appcompat.app.AppCompatActivity
import android.view.ViewGroup
import com.bravovik.remoteforstarsat.ads.banner.BannerLoader

/** The control screen's name for the banner loader. */
object AdsInitializer {
    fun loadBanner(activity: AppCompatActivity, container: ViewGroup, unitId: String, safeDistanceRes: Int) =
        BannerLoader.load(activity, container, unitId, safeDistanceRes)
}
