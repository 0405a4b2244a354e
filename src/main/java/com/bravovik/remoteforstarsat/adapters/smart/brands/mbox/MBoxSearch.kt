/*
 * Sends one discovery request, then keeps receiving on the same socket until a single deadline
 * passes, so several boxes can answer in one search. Each valid answer reaches onFound as soon as
 * it arrives, before search returns.
 */
package com.bravovik.remoteforstarsat.adapters.smart.brands.mbox

import app.remote.core.remoteconfig.RemoteConfigHolder
import com.bravovik.remoteforstarsat.adapters.smart.devices.SmartDevice
import com.bravovik.remoteforstarsat.adapters.smart.discovery.SearchAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketTimeoutException

/**
 * Finds MBox boxes: sends "MBOX_DISCOVER" by UDP to the discovery address and port of the remote config and
 * collects the "MBOX <name>" answers until the timeout passes.
 */
class MBoxSearch : SearchAdapter {

    override suspend fun search(onFound: (SmartDevice) -> Unit) {
        // RemoteConfigHolder must be set before a search starts, or the !! throws.
        val config = RemoteConfigHolder.instance!!
        val timeout = config.getLong("smart_box_timeout_ms")
        DatagramSocket().use { socket ->
            val request = "MBOX_DISCOVER".toByteArray()
            withContext(Dispatchers.IO) {
                socket.send(DatagramPacket(request, request.size,
                    InetAddress.getByName(config.getString("smart_box_discovery_address")),
                    config.getLong("smart_box_discovery_port").toInt()))
            }
            // The deadline starts after the send. With a 3000 ms timeout and 1200 ms already
            // waited, left is 1800.
            val end = System.currentTimeMillis() + timeout
            while (true) {
                val left = end - System.currentTimeMillis()
                if (left <= 0) break
                val reply = DatagramPacket(ByteArray(512), 512)
                val received = withContext(Dispatchers.IO) {
                    // left is at least 1 here, so the socket never gets timeout 0, which would
                    // make receive block without limit.
                    socket.soTimeout = left.toInt()
                    try {
                        socket.receive(reply)
                        true
                    } catch (e: SocketTimeoutException) {
                        false
                    }
                }
                // A blocking receive does not notice coroutine cancellation, so cancellation is
                // checked after each receive returns. The socket is still closed by use.
                coroutineContext.ensureActive()
                val text = String(reply.data, 0, reply.length)
                if (received && text.startsWith("MBOX "))
                    // "MBOX  Hall \n" gives the name "Hall". A box that answers twice is reported
                    // twice.
                    onFound(SmartDevice(text.removePrefix("MBOX ").trim(), reply.address.hostAddress!!))
            }
        }
    }
}
