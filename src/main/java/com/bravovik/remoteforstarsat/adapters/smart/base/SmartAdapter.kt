package com.bravovik.remoteforstarsat.adapters.smart.base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import app.adapters.RemoteAdapter
import app.adapters.capability.ButtonCapability
import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.R
import com.bravovik.remoteforstarsat.adapters.smart.connect.ResException
import com.bravovik.remoteforstarsat.adapters.smart.connection.ConnectionStatus
import com.bravovik.remoteforstarsat.adapters.smart.connection.ConnectionType
import com.bravovik.remoteforstarsat.adapters.smart.devices.SmartDevice
import com.bravovik.remoteforstarsat.dialogs.DialogParams
import com.bravovik.remoteforstarsat.dialogs.MessageDialog
import com.bravovik.remoteforstarsat.userinteraction.UserInteractionAction
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Shows a dialog from the params; the callback gets the dialog, the user's action and the entered
 * text.
 */
typealias PromptBundle = (DialogParams, (MessageDialog, UserInteractionAction, String) -> Unit) -> Unit

/**
 * A remote adapter that drives a smart device over the local network. [state] tells the search screen how a
 * connection attempt goes; [connectionStatus] tells the control screen whether the session is up.
 */
abstract class SmartAdapter : RemoteAdapter() {

    val state = MutableLiveData<AdapterStatus>(AdapterStatus.Idle)
    val connectionStatus = MutableLiveData(ConnectionStatus.Disconnected)
    /**
     * Main dispatcher lets coroutines set LiveData values directly; SupervisorJob keeps one failed
     * reconnect from cancelling the others.
     */
    protected val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Opens the session with [device]; throws when the device cannot be reached. */
    protected abstract suspend fun open(device: SmartDevice)

    /** Connects to [device], posting the steps to [state]; [promptBundle] may ask the user for input. */
    open suspend fun connectTo(activity: AppCompatActivity, device: SmartDevice, promptBundle: PromptBundle) {
        // Sets values directly, so connectTo must run on the main thread.
        state.value = AdapterStatus.Message(resId = R.string.connecting)
        connectionStatus.value = ConnectionStatus.Connecting
        try {
            open(device)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled attempt stops and is not reported as a
            // failure.
            throw e
        } catch (e: Exception) {
            connectionStatus.value = ConnectionStatus.Disconnected
            // an aborted attempt has already been reported; a failure shows as "connection failed"
            if (state.value !is AdapterStatus.Aborted) state.value = AdapterStatus.Failed(ResException())
            return
        }
        // Reached only when open returned without throwing.
        connectionStatus.value = ConnectionStatus.Connected
        state.value = AdapterStatus.Connected
    }

    /** Closes the session with the device. */
    abstract fun stop()

    abstract suspend fun sendKey(key: String)

    abstract suspend fun sendText(newKey: String, fullString: String)

    /** True while the session with the device is open. */
    abstract fun isConnected(): Boolean

    /** Stops a connection in progress and reports it as aborted. */
    open fun abort(reason: AbortReason) {
        // Aborted is posted after stop(); if open then fails, connectTo keeps Aborted instead of
        // posting Failed.
        stop()
        state.value = AdapterStatus.Aborted(reason)
    }

    /** Reconnects to the current device without asking anything. */
    fun connect(type: ConnectionType) {
        // With no current device nothing happens and the status is left as it was.
        val device = App.currentConnection ?: return
        connectionStatus.value = ConnectionStatus.Connecting
        // Only connectionStatus is updated here; state keeps its last step.
        scope.launch {
            try {
                open(device)
                connectionStatus.value = ConnectionStatus.Connected
            } catch (e: Exception) {
                connectionStatus.value = ConnectionStatus.Disconnected
            }
        }
    }

    fun disconnect() {
        stop()
        connectionStatus.value = ConnectionStatus.Disconnected
    }

    /** Re-posts the session status, so a lost connection shows as disconnected. */
    fun refresh() {
        // Reads the live session, so a connection dropped since the last update shows as
        // disconnected.
        connectionStatus.value = if (isConnected()) ConnectionStatus.Connected else ConnectionStatus.Disconnected
    }

    /** A smart device takes typed text, so its remote page offers the keyboard field. */
    override fun getCapabilities(): List<ButtonCapability> = listOf(ButtonCapability.KEYBOARD)

    /** The adapter's own item in the control screen's drawer, if it offers one. */
    open fun getDrawerItem(): IDrawerItem<*>? = null
}
