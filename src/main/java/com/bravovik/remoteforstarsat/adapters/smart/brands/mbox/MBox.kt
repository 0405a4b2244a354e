/*
 * A session is one socket opened on a single-thread dispatcher, with its port and connect timeout
 * read from remote config. A failed write disconnects the adapter. The drawer item builds the
 * wake-on-LAN screen's intent from the current connection and a comma-separated port list.
 */
package com.bravovik.remoteforstarsat.adapters.smart.brands.mbox

import android.content.Intent
import app.adapters.features.Feature
import app.remote.core.data.model.RemoteObject
import app.remote.core.remoteconfig.RemoteConfigHolder
import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.R
import com.bravovik.remoteforstarsat.adapters.smart.base.SmartAdapter
import com.bravovik.remoteforstarsat.adapters.smart.connection.ConnectionStatus
import com.bravovik.remoteforstarsat.adapters.smart.devices.SmartDevice
import com.bravovik.remoteforstarsat.wakeonlan.ConnectedDeviceProps
import com.bravovik.remoteforstarsat.wakeonlan.WakeOnLanItem
import com.bravovik.remoteforstarsat.wakeonlan.activity.WakeOnLanActivity
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.nameRes
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.PrintWriter
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.Executors

/**
 * The MBox smart box. Its session is a TCP connection to the box's port (remote config "smart_box_port") on which
 * every key is one line "KEY <key>" and every typed text one line "TEXT <text>".
 */
class MBox : SmartAdapter() {

    private var socket: Socket? = null
    private var writer: PrintWriter? = null

    // one thread, so the lines reach the box in the order they were sent
    private val io = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    override fun getAdapterName(): String = this::class.java.simpleName

    override fun getCategories(remoteObj: RemoteObject): ArrayList<Feature> = arrayListOf(Feature.REMOTE, Feature.HELP_LEARN_MORE)

    /**
     * stop first closes any earlier session. The socket is stored before connect, so a stop from
     * elsewhere can close an attempt that is still connecting.
     */
    override suspend fun open(device: SmartDevice) = withContext(io) {
        stop()
        val config = RemoteConfigHolder.instance!!
        val s = Socket()
        socket = s
        // The Long config values are narrowed with toInt, and a timeout of 0 means no limit for
        // Socket.connect. A failure throws out of open, which connectTo reports as Failed.
        s.connect(InetSocketAddress(device.ip, config.getLong("smart_box_port").toInt()), config.getLong("smart_box_timeout_ms").toInt())
        // autoFlush true makes println flush each line at once.
        writer = PrintWriter(s.getOutputStream().bufferedWriter(), true)
    }

    override fun stop() {
        try {
            // Errors on close are dropped; the fields are reset either way.
            socket?.close()
        } catch (e: Exception) {
        }
        socket = null
        writer = null
    }

    /**
     * Reflects only the local socket state; a peer that went away shows only when a write fails.
     */
    override fun isConnected(): Boolean = socket?.let { it.isConnected && !it.isClosed } ?: false

    override suspend fun sendKey(key: String) = send("KEY $key")

    /**
     * fullString is not used; only newKey goes out in the TEXT line.
     */
    override suspend fun sendText(newKey: String, fullString: String) = send("TEXT $newKey")

    private suspend fun send(line: String) {
        val failed = withContext(io) {
            val w = writer ?: return@withContext false
            w.println(line)
            // PrintWriter swallows IOExceptions, so checkError flushes and reports whether any
            // write has failed.
            w.checkError()
        }
        // disconnect sets connectionStatus through its value setter, which needs the main thread.
        if (failed) disconnect()
    }

    /**
     * "Wake on LAN": opens the wake-on-LAN screen for the connected box.
     */
    override fun getDrawerItem(): IDrawerItem<*> = PrimaryDrawerItem().apply {
        nameRes = R.string.wake_on_lan
        isSelectable = false
        // Returns false, so the click is not consumed. Nothing happens without a view or a current
        // connection.
        onDrawerItemClickListener = { view, _, _ ->
            val device = App.currentConnection
            if (view != null && device != null) {
                val context = view.context
                val items = arrayListOf(
                    WakeOnLanItem(context.getString(R.string.wol_enable_title), context.getString(R.string.wol_enable_top), null,
                        context.getString(R.string.wol_enable_bottom), false, null),
                    WakeOnLanItem(context.getString(R.string.wol_mac_title), context.getString(R.string.wol_mac_top), null,
                        null, true, context.getString(R.string.wol_mac_supplement))
                )
                // For example, "9, 7" gives [9, 7]; an empty or non-numeric entry makes toInt
                // throw.
                val ports = RemoteConfigHolder.instance!!.getString("smart_box_wol_ports").split(",").map { it.trim().toInt() }
                context.startActivity(Intent(context, WakeOnLanActivity::class.java)
                    .putExtra("wol_items", items)
                    .putExtra("connected_device_props", ConnectedDeviceProps(getAdapterName(), device.name, device.ip, ArrayList(ports))))
            }
            false
        }
    }
}
