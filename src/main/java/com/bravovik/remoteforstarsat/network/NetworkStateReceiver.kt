/*
 * A single shared receiver. register hooks it to connectivity broadcasts and reports right away.
 * Each broadcast reads the current transport from ConnectivityManager and passes it to every
 * observer.
 */
package com.bravovik.remoteforstarsat.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Tells its observers the network type whenever connectivity changes, and once right away on register.
 */
class NetworkStateReceiver private constructor() : BroadcastReceiver() {

    companion object {
        private val instance = NetworkStateReceiver()
        fun getInstance() = instance
    }

    /**
     * An insertion-ordered set: adding an observer twice keeps one entry, and observers are told
     * in the order they were added.
     */
    private val observers = LinkedHashSet<NetworkObserver>()

    fun addObserver(observer: NetworkObserver) {
        observers.add(observer)
    }

    fun removeObserver(observer: NetworkObserver) {
        observers.remove(observer)
    }

    @Suppress("DEPRECATION")
    fun register(context: Context) {
        context.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // onReceive never reads the intent, so passing null here reports the current state
        // immediately.
        onReceive(context, null)
    }

    fun unregister(context: Context) {
        try {
            context.unregisterReceiver(this)
        } catch (e: IllegalArgumentException) {
            // not registered
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        val status = getStatus(context)
        // A copy is iterated, so an observer may remove itself during the callback.
        for (observer in observers.toList()) observer.onWifiStatusChanged(status)
    }

    private fun getStatus(context: Context): ConnectionType {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = cm.activeNetwork?.let { cm.getNetworkCapabilities(it) } ?: return ConnectionType.DISCONNECTED
        return when {
            // Wi-Fi is checked first, so a network with both Wi-Fi and cellular transports reports
            // WIFI. Other transports, such as Ethernet, report DISCONNECTED.
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.CELLULAR
            else -> ConnectionType.DISCONNECTED
        }
    }
}
