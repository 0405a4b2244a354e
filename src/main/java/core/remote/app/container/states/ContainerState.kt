package core.remote.app.container.states

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.adapters.RemoteAdapter
import app.pelrelix.support.InterAdPropsInitialProps

/**
 * The session state behind the control screen (IR, INPUT or SMART): it sends the keys and text of
 * the pages and follows the screen's lifecycle.
 */
interface ContainerState : LifecycleObserver {

    /**
     * The host screen; activity is read through it on every access.
     */
    val callback: ContainerCallback

    /** The current adapter as this state sees it. */
    val appState: RemoteAdapter?

    @Suppress("UNCHECKED_CAST")
    fun <T> getAppState(): T? = appState as? T

    /**
     * Not stored: each access asks the callback for the host activity.
     */
    val activity: AppCompatActivity
        get() = callback.getHostActivity()

    suspend fun sendKey(key: String)

    /**
     * Text input is ignored unless a state overrides this.
     */
    suspend fun sendText(newKey: String, fullString: String) {}

    /** A page of the screen was resumed. */
    fun showFragment(fragment: Fragment) {}

    /**
     * Two remote config keys: the minimum and maximum seconds before the first ad is forced.
     */
    fun getAdConfig(): InterAdPropsInitialProps = InterAdPropsInitialProps(
        "inter_online_container_first_ad_force_min_secs",
        "inter_online_container_first_ad_force_max_secs"
    )

    /** False while the state shows something that must not be interrupted (keys and ads wait). */
    fun canHandleKeys(): Boolean = true

    fun clearState() {}

    fun onContextReady(context: Context) {}

    fun onConnectionToggle() {}

    fun showDisconnectDialog(context: Context) {}

    /**
     * The drawer stays off unless a state turns it on.
     */
    fun isDrawerEnabled(): Boolean = false

    /**
     * Uses the callback passed in, not the property.
     */
    fun onBackPressed(callback: ContainerCallback) {
        callback.handleBack()
    }

    /**
     * The empty defaults let a state react only to the events it needs; the annotations are what
     * the lifecycle calls.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {}
}
