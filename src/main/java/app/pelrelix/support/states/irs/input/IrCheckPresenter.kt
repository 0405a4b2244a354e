package app.pelrelix.support.states.irs.input

import android.app.Activity
import core.remote.app.container.states.ContainerCallback
import app.ui.dialog.ConnectionDialog
import com.bravovik.remoteforstarsat.App
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import receivers.HeadsetPlugReceiver

/**
 * The INPUT state's dongle check: while its dialog is up it waits for the audio-jack IR dongle
 * (a plugged headset); once plugged, the check has passed ("passed_ir_check") and the dialog closes.
 */
class IrCheckPresenter(callback: ContainerCallback) {
    val containerCallback: ContainerCallback = callback
    var dialog: ConnectionDialog? = null
    /** Whether the dongle is plugged in, as the headset plug broadcasts tell. */
    var hasIr = false
    var isCheckPending = false
    var counter = 0
    var isReceiverRegistered = false
    var job: Job? = null
    var onDialogDismissed: (() -> Unit)? = null

    suspend fun irCheckLoop() {
        // Polls every CHECK_INTERVAL_MS (500 ms). Cancelling the job throws at delay, so a
        // cancelled check never records a pass.
        while (!hasIr) {
            delay(CHECK_INTERVAL_MS)
        }
        // Recorded before the dialog closes.
        App.sharedPrefs.putBoolean("passed_ir_check", true)
        closeDialog()
    }

    fun cancelCheck() {
        job?.cancel()
        closeDialog()
    }

    private fun closeDialog() {
        // Dismisses only a dialog that is still shown and attached.
        dialog?.let { if (!it.dismissed && it.isAdded) it.dismiss() }
        // Both paths close through here. The flag makes onDialogDismissed run at most once per
        // pending check.
        if (isCheckPending) {
            isCheckPending = false
            onDialogDismissed?.invoke()
        }
    }

    /** Stops the check loop and the plug receiver while the screen is away. */
    fun onDestroy(activity: Activity) {
        job?.cancel()
        if (isReceiverRegistered) {
            activity.unregisterReceiver(HeadsetPlugReceiver.getInstance())
            HeadsetPlugReceiver.getInstance().listener = null
            isReceiverRegistered = false
        }
    }

    companion object {
        const val CHECK_INTERVAL_MS = 500L
    }
}
