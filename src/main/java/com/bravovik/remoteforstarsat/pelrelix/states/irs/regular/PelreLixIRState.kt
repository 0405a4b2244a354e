/*
 * Sends each key straight through the IrAdapter once ensureTvSelected passes, with no
 * connection-check dialog or press counter. Every resume shows any pending interstitial ad, and
 * the ad timing keys omit the input-state suffix.
 */
package com.bravovik.remoteforstarsat.pelrelix.states.irs.regular

import android.content.Context
import app.adapters.ir.IrAdapter
import app.pelrelix.support.InterAdPropsInitialProps
import core.remote.app.container.states.ContainerCallback
import com.bravovik.remoteforstarsat.pelrelix.states.irs.PelreLixIRParentState

class PelreLixIRState(
    callback: ContainerCallback
) : PelreLixIRParentState(callback) {
    override fun onContextReady(context: Context) {
        callback.notifyContextReady()
    }

    override suspend fun sendKey(key: String) {
        if (!ensureTvSelected(key)) return
        // If no IrAdapter is available the key is dropped without any message.
        getAppState<IrAdapter>()?.sendKey( callback.getHostActivity(), key)
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onResume() {
        super.onResume()
        callback.showPendingInterAd()
    }

    override fun clearState() {}

    override fun getAdConfig(): InterAdPropsInitialProps {
        return InterAdPropsInitialProps(
            "inter_online_container_first_ad_force_min_secs",
            "inter_online_container_first_ad_force_max_secs"
        )
    }
}
