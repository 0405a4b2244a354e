/*
 * The control screen implements this so a session state can reach the host activity and send keys
 * while counting their ad power. A state also uses it to switch the state or the feature, manage
 * snackbars, dialogs and the drawer, and pass back navigation to the screen.
 */
package core.remote.app.container.states

import android.view.ViewGroup
import core.remote.app.ads.power.ButtonType
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import app.adapters.features.Feature
import app.session.SessionState
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import core.remote.app.container.drawer.DrawerHelper

/**
 * What a session state asks of the control screen.
 */
interface ContainerCallback {
    fun getHostActivity(): AppCompatActivity
    /**
     * The ButtonType picks which remote config value gives the ad power this press adds.
     */
    fun sendKeyAndUpdateAdPower(key: String, powerType: ButtonType)
    fun getLifecycleOwner(): LifecycleOwner?
    fun getCurrentFeature(): Feature?
    fun selectFeature(feature: Feature, withMessage: Int?)
    fun setState(newState: SessionState?)
    val snackbarContainer: ViewGroup
    fun hasSnackbars(): Boolean
    fun clearSnackbars()
    fun showDialog(dialog: DialogFragment, tag: String)
    /**
     * Dialogs are found by the same tag they were shown with, so a state can tell whether its
     * dialog is already up.
     */
    fun findDialog(tag: String): DialogFragment?
    fun getDrawer(): MaterialDrawerSliderView
    fun getDrawerHelper(): DrawerHelper

    /** The identifier of the drawer section that holds the current adapter's own items, if shown. */
    fun getDrawerSection(): Long?
    fun showPendingInterAd()
    fun handleBack()
    fun closeActivity()
    /**
     * Has an empty default, so implementers need not override it.
     */
    fun notifyContextReady() {}
}
