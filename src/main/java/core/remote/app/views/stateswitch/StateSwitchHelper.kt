/*
 * Adapts SessionSwitchHelper to the control screen. attach and sync pass the switch view to the
 * helper, and setState selects a state on it. A state the user picks is forwarded to the
 * provider's onStateChanged.
 */
package core.remote.app.views.stateswitch

import androidx.appcompat.app.AppCompatActivity
import app.session.SessionState
import com.bravovik.remoteforstarsat.ui.switcher.SessionSwitchHelper
import com.bravovik.remoteforstarsat.ui.switcher.SessionSwitchListener
import com.bravovik.remoteforstarsat.views.customswitchview.CustomSwitchView

/** The control screen's form of the session switch helper. */
class StateSwitchHelper(activity: AppCompatActivity, private val provider: LifecycleOwnerProvider) : SessionSwitchListener {
    private val helper = SessionSwitchHelper(activity, this)
    fun attach(view: CustomSwitchView) = helper.init(view)
    fun sync(view: CustomSwitchView) = helper.update(view)
    override fun setState(newState: SessionState?) = helper.select(newState)
    override fun onSessionStateSelected(newState: SessionState) = provider.onStateChanged(newState)
    /**
     * Returns null; no current state is kept in this class.
     */
    override fun getState(): Any? = null
}
