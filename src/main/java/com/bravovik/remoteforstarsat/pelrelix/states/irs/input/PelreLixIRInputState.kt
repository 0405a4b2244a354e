/*
 * Sends remote-control keys over IR when the device has it, and otherwise gates key presses behind
 * a connection check. IrCheckPresenter holds the state shared by sendKey, canHandleKeys and the
 * lifecycle methods: counter, pending flag, dialog and job. onCreate sets up the dismiss callback
 * and rotation listener. onResume registers the headset-plug receiver and enables rotation
 * tracking, and onPause disables it again.
 */
package com.bravovik.remoteforstarsat.pelrelix.states.irs.input

import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.adapters.ir.IrAdapter
import app.pelrelix.support.InterAdPropsInitialProps
import core.remote.app.container.states.ContainerCallback
import app.pelrelix.support.states.irs.input.HeadsetPlugCallback
import app.pelrelix.support.states.irs.input.IrCheckPresenter
import app.pelrelix.support.states.irs.input.OrientationHelper
import app.pelrelix.support.states.irs.input.RotationListener
import app.session.SessionState
import app.ui.dialog.ConnectionDialog
import app.ui.util.popSnackBar
import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.R
import com.bravovik.remoteforstarsat.pelrelix.states.irs.PelreLixIRParentState
import kotlinx.coroutines.launch
import com.google.android.material.snackbar.Snackbar
import receivers.HeadsetPlugReceiver

class PelreLixIRInputState(
    callback: ContainerCallback,
): PelreLixIRParentState(callback) {

    private val orientationHelper = OrientationHelper()
    private val irCheckHelper = IrCheckPresenter(callback = callback)

    // Keys are handled only when no connection dialog is open
    override fun canHandleKeys(): Boolean {
        // A null dialog, meaning no check was ever started, also allows keys.
        return irCheckHelper.dialog?.dismissed ?: true
    }

    override fun onContextReady(context: Context) {
        callback.notifyContextReady()
    }

    override suspend fun sendKey(key: String) {
        if (!ensureTvSelected(key)) return
        // With IR present the check flow is skipped entirely, and a missing IrAdapter drops the
        // key silently.
        if (irCheckHelper.hasIr) {
            val ir = getAppState<IrAdapter>() ?: return
            return ir.sendKey(callback.getHostActivity(), key)
        }
        val currentActivity = activity
        // While a check is running, presses are ignored and not counted, so only one dialog is
        // open at a time.
        if (irCheckHelper.isCheckPending) return
        val passedIrCheck = App.sharedPrefs.getBoolean("passed_ir_check", false)
        irCheckHelper.counter += 1
        if (!passedIrCheck) {
            irCheckHelper.isCheckPending = true
            val dialog = ConnectionDialog()
            // Back presses and outside taps cannot dismiss the dialog; its close and action
            // buttons both cancel the check instead.
            dialog.isCancelable = false
            dialog.onCloseListener = {
                irCheckHelper.cancelCheck()
            }
            dialog.onActionListener = { irCheckHelper.cancelCheck() }
            irCheckHelper.dialog = dialog
            // The loop runs in the activity's lifecycleScope, so it is cancelled when that
            // activity is destroyed; the job is stored on the helper.
            irCheckHelper.job = currentActivity.lifecycleScope.launch {
                irCheckHelper.irCheckLoop()
            }
            dialog.show(currentActivity.supportFragmentManager, null)
        } else {
            // The snackbar appears once the counter passes 4, for example on the fifth counted
            // press, and only if no other snackbar is showing; its link resets the counter and
            // switches to input mode.
            if (!irCheckHelper.containerCallback.hasSnackbars() && irCheckHelper.counter > 4) {
                irCheckHelper.containerCallback.snackbarContainer.popSnackBar(
                    textRes = R.string.input_snackbar,
                    duration = Snackbar.LENGTH_INDEFINITE,
                    links = arrayOf(currentActivity.getString(R.string.input_snackbar) to View.OnClickListener {
                        // Resetting here also restarts the every-20-presses cycle below.
                        irCheckHelper.counter = 0
                        irCheckHelper.containerCallback.setState(SessionState.INPUT)
                    })
                )
            }
            // Every 20th key press switches the session to input mode
            if (irCheckHelper.counter % 20 == 0) {
                irCheckHelper.containerCallback.setState(SessionState.INPUT)
            }

        }
    }

    override fun getAdConfig(): InterAdPropsInitialProps {
        // These keys name the minimum and maximum seconds before the first forced interstitial in
        // this state; the regular IR state uses the same names without the input suffix.
        return InterAdPropsInitialProps(
            "inter_online_container_first_ad_force_min_secs_input_state",
            "inter_online_container_first_ad_force_max_secs_input_state"
        )
    }

    override fun onCreate() {
        super.onCreate()
        val currentActivity = activity
        // Hardware volume keys adjust media volume while this activity is in front.
        currentActivity.volumeControlStream = AudioManager.STREAM_MUSIC
        // After the check dialog closes, a pending interstitial is shown only if the host is at
        // least RESUMED, so none appears while it is in the background.
        irCheckHelper.onDialogDismissed = {
            if (callback.getLifecycleOwner()?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) {
                callback.showPendingInterAd()
            }
        }
        orientationHelper.orientationListener = RotationListener(orientationHelper, currentActivity, currentActivity)
    }

    override fun onPause() {
        orientationHelper.orientationListener?.disable()
        val currentActivity = activity
        irCheckHelper.onDestroy(currentActivity)
    }

    override fun clearState() {}

    override fun onResume() {
        super.onResume()
        val currentActivity = activity
        // This clears the pending flag so the guard in sendKey does not keep ignoring presses
        // after a resume.
        irCheckHelper.isCheckPending = false
        // The flag stops the shared HeadsetPlugReceiver instance from being registered again on
        // each resume.
        if (!irCheckHelper.isReceiverRegistered) {
            irCheckHelper.isReceiverRegistered = true
            currentActivity.registerReceiver(
                HeadsetPlugReceiver.getInstance(), IntentFilter(android.media.AudioManager.ACTION_HEADSET_PLUG)
            )
            HeadsetPlugReceiver.getInstance().listener = HeadsetPlugCallback(irCheckHelper)
        }
        orientationHelper.orientationListener?.enable()
    }
}
