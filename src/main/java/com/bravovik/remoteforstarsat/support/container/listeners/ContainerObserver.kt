package com.bravovik.remoteforstarsat.support.container.listeners

import androidx.lifecycle.Observer
import com.bravovik.remoteforstarsat.adapters.smart.connection.ConnectionStatus
import com.bravovik.remoteforstarsat.pelrelix.states.smart.PelreLixSmartState

/**
 * Follows the smart session in the control screen: a lost connection is connected again (with the loading
 * dialog); the loading dialog closes once the attempt ends either way.
 */
class ContainerObserver(private val state: PelreLixSmartState) : Observer<ConnectionStatus> {

    /**
     * The status before the current one; null until the first change.
     */
    private var last: ConnectionStatus? = null

    override fun onChanged(status: ConnectionStatus?) {
        // Read before last is overwritten, so the check below compares with the old status.
        val previous = last
        last = status
        when (status) {
            ConnectionStatus.Disconnected ->
                if (previous == ConnectionStatus.Connected) state.connect() else state.getLoadingDialog()?.dismiss()
            ConnectionStatus.Connected -> state.getLoadingDialog()?.dismiss()
            else -> {}
        }
    }
}
