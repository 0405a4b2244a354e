/*
 * Declares what content asks of its host: whether ads are enabled, key and power updates, fragment
 * display, loading state, item display, content refresh and attaching a ContentViewProvider.
 */
package app.pelrelix.support

import androidx.fragment.app.Fragment
import core.remote.app.ads.power.ButtonType

/**
 * Interface for callbacks from the online container
 */
interface PelreLixCallbacks {

    fun isAdEnabled(): Boolean

    fun sendKeyAndUpdateAdPower(key: String, powerType: ButtonType)

    fun showFragment(fragment: Fragment)

    fun setLoading(loading: Boolean)

    fun showItem(buttonType: ButtonType)

    fun refreshContent()

    fun attachContentProvider(child: ContentViewProvider)
}
