/*
 * Connects a remote control container to the current device when that device is a SmartAdapter. It
 * sends keys and text to that adapter, and it toggles the connection, with a confirmation dialog
 * when disconnecting. It shows dialogs through the ContainerCallback. It also keeps one
 * connection-status observer: onCreate creates it, onResume attaches it, and onStop removes it, as
 * does the start of toggleConnection. So onCreate must run before onResume, because onResume
 * unwraps that observer with !!.
 */
package com.bravovik.remoteforstarsat.pelrelix.states.smart

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.R
import app.adapters.RemoteAdapter
import com.bravovik.remoteforstarsat.adapters.smart.connection.ConnectionStatus
import com.bravovik.remoteforstarsat.adapters.smart.connection.ConnectionType
import com.bravovik.remoteforstarsat.adapters.smart.base.SmartAdapter
import app.core.DialogMessage
import app.pelrelix.support.InterAdPropsInitialProps
import core.remote.app.container.states.ContainerCallback
import core.remote.app.container.states.ContainerState
import com.bravovik.remoteforstarsat.support.container.listeners.ContainerHolder
import com.bravovik.remoteforstarsat.support.container.listeners.ContainerObserver
import app.ui.dialog.DialogFactory
import app.ui.dialog.InteractionDialog
import com.bravovik.remoteforstarsat.userinteraction.UserInteractionAction
import com.bravovik.remoteforstarsat.dialogs.MessageDialog
import com.bravovik.remoteforstarsat.dialogs.DialogParams
import kotlinx.coroutines.launch

class PelreLixSmartState(override val callback: ContainerCallback) : ContainerState {
    var connectionObserver: Observer<ConnectionStatus>? = null

    override fun onConnectionToggle() {
        toggleConnection()
    }

    override val appState: RemoteAdapter?
        get() = App.currentDevice

    override fun getAdConfig(): InterAdPropsInitialProps {
        // Returns a new config object, built from the same two fixed key strings, on every call.
        return InterAdPropsInitialProps("inter_online_container_first_ad_force_min_secs", "inter_online_container_first_ad_force_max_secs")
    }


    /**
     * A Disconnected device reconnects at once with no prompt. A Connected device first asks for
     * confirmation. Any other status does nothing. A null status LiveData makes the method return
     * without acting.
     */
    override fun showDisconnectDialog(context: Context) {
        // The cast throws if the current device is a RemoteAdapter that is not a SmartAdapter;
        // it yields null only when there is no such device.
        val adapter = appState as SmartAdapter?

        if (adapter != null) {
            when (adapter.connectionStatus?.value ?: return) {
                ConnectionStatus.Disconnected -> {
                    adapter.connect(ConnectionType.USER_INITIATED)
                }
                ConnectionStatus.Connected -> {
                    val dialogTitle = context.getString(R.string.disconnect_question)
                    val dialogAffirmative = context.getString(R.string.disconnect)
                    val dialogNegative = context.getString(R.string.cancel)
                    DialogFactory.create(context, "", dialogTitle, dialogAffirmative, dialogNegative,
                        // click on the affirmative button
                        {
                            // The status is Connected here, so toggleConnection disconnects before
                            // the host activity is closed.
                            toggleConnection()
                            callback.closeActivity()
                            return@create true
                        }
                    ).show()
                }
                else -> {
                }
            }
        }
    }

    override fun showFragment(fragment: Fragment) {

    }

    /**
     * Does nothing when there is no current smart device. Otherwise it suspends for as long as the
     * adapter's own send takes.
     */
    override suspend fun sendKey(key: String) {
        val adapter = appState as SmartAdapter?
        adapter?.sendKey(key)
    }

    override suspend fun sendText(newKey: String, fullString: String) {
        val adapter = appState as SmartAdapter?
        adapter?.sendText(newKey, fullString)
    }

    /**
     * Detaches the observer before the status changes, so the change this call causes is not
     * delivered to it. Statuses other than Connected and Disconnected leave the connection as it
     * is.
     */
    fun toggleConnection() {
        removeConnectionObserver()
        val adapter = appState as SmartAdapter?
        if (adapter != null) {
            when {
                (adapter.connectionStatus.value == ConnectionStatus.Disconnected) ->
                    adapter.connect(ConnectionType.USER_INITIATED)
                (adapter.connectionStatus.value == ConnectionStatus.Connected) ->
                    adapter.disconnect()
            }
        }
    }


    /**
     * Acts only when both a current connection and a smart adapter exist. Forcing the status to
     * Disconnected before connectTo starts gives the connection attempt a known starting state.
     * promptBundle is passed in so the adapter can ask the user for input while connecting.
     */
    fun connect() {
        val currentConnection = App.currentConnection
        if (currentConnection != null) {
            val adapter = (appState as SmartAdapter?)
            if (adapter != null) {
                val dialogMessage = DialogMessage(null, currentConnection.name)
                val loadingDialog = InteractionDialog(dialogMessage, null, null, null, true, false, false, null)
                // Keeps the user from dismissing the loading dialog. getLoadingDialog finds it
                // later by the same tag.
                loadingDialog.isCancelable = false
                callback.showDialog(loadingDialog, "loading_dialog")
                adapter.connectionStatus.value = ConnectionStatus.Disconnected

                // Requires a lifecycle owner. The lifecycleScope cancels the connection attempt
                // when that owner is destroyed.
                callback.getLifecycleOwner()!!.lifecycleScope.launch {
                    adapter.connectTo(callback.getHostActivity(), currentConnection, ::promptBundle)
                }
            }
        }
    }

    /**
     * Returns null when no dialog carries the "loading_dialog" tag.
     */
    fun getLoadingDialog(): InteractionDialog? = callback.findDialog("loading_dialog") as InteractionDialog?

    fun removeConnectionObserver() {
        // Does nothing if onCreate has not yet created the observer or if there is no smart
        // device.
        connectionObserver?.let { (appState as SmartAdapter?)?.connectionStatus?.removeObserver(it) }
    }

    // shows the interaction dialog for the given bundle
    fun promptBundle(bundle: DialogParams, onResult: (MessageDialog, UserInteractionAction, String) -> Unit) {
        val messageDialog = MessageDialog()
        messageDialog.setup(bundle, onResult)
        callback.showDialog(messageDialog, "interaction_dialog")
    }

    override fun onCreate() {
        println("on created!")
        // adds the current adapter's drawer item (if it offers one) under its section
        val drawerSections = ContainerHolder.state.value
        val drawerItem = drawerSections.getDrawerItem(appState)
        if (drawerItem != null && callback.getDrawerSection() != null) {
            drawerSections.addItemUnderSection(callback.getDrawer(), drawerItem.first, drawerItem.second)
        }

        // Created here but not attached; onResume attaches it.
        connectionObserver = ContainerObserver(this)

        super.onCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        super.onDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        (appState as SmartAdapter?)?.let {
            it.refresh()
            // Observing with the lifecycle owner means LiveData delivers updates only while that
            // owner is active. onStop removes the observer, so each resume attaches it again.
            it.connectionStatus.observe(callback.getLifecycleOwner()!!, connectionObserver!!)
        }
    }

    override fun onStop() {
        super.onStop()
        // Removing the observer here balances the attachment in onResume across stop and restart
        // cycles.
        removeConnectionObserver()

    }

    override fun isDrawerEnabled(): Boolean = true
}
