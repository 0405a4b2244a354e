package com.bravovik.remoteforstarsat

import android.app.Activity
import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ir.IrAdapter
import app.smartdevices.SmartDeviceAdapter
import box.StandInBox
import com.bravovik.remoteforstarsat.SmartTestSupport.showsText
import com.bravovik.remoteforstarsat.SmartTestSupport.smartApp
import com.bravovik.remoteforstarsat.SmartTestSupport.waitUntil
import com.bravovik.remoteforstarsat.adapters.smart.brands.mbox.MBox
import com.bravovik.remoteforstarsat.adapters.smart.devices.LastConnectedDevice
import com.bravovik.remoteforstarsat.pelrelix.PelreLixActivity
import com.bravovik.remoteforstarsat.search.SearchActivity
import com.bravovik.remoteforstarsat.views.customswitchview.CustomSwitchView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    /**
     * Both are shut down in stop so sockets and the screen do not outlive the test.
     */
    private var box: StandInBox? = null
    private var screen: ActivityController<SearchActivity>? = null

    @After
    fun stop() {
        // a screen left resumed would stay an observer of the process-wide network receiver
        screen?.pause()?.stop()?.destroy()
        box?.close()
    }

    private fun launch(): SearchActivity =
        Robolectric.buildActivity(SearchActivity::class.java).also { screen = it }.setup().get()

    /**
     * Only peeks, so the start stays queued for later checks.
     */
    private fun startsControlScreen(activity: Activity) =
        shadowOf(activity).peekNextStartedActivity()?.component?.className == PelreLixActivity::class.java.name

    /** Searches until the list holds the box [name], as the only device listed. */
    private fun search(activity: SearchActivity, name: String): RecyclerView {
        activity.findViewById<android.view.View>(R.id.refresh_btn).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.lst)
        val listed = { (list.adapter as SmartDeviceAdapter).currentList.map { it.name } }
        waitUntil("$name in the list") { name in listed() }
        // Exactly the named box must be listed, so a box found earlier that is no longer running
        // must be gone.
        assertEquals(listOf(name), listed())
        // The row view exists only after layout, which can lag behind the list data.
        waitUntil("the row") { list.findViewHolderForAdapterPosition(0) != null }
        return list
    }

    private fun searchAndTapTheBox(activity: SearchActivity) =
        search(activity, "Test Box").findViewHolderForAdapterPosition(0)!!.itemView.performClick()

    /**
     * The search lists the stand-in box, and a new search only the boxes still on; tapping one connects,
     * saves it and opens the control screen.
     */
    @Test
    fun searchListsTheBoxAndTappingItConnects() {
        smartApp(wifi = true)
        box = StandInBox("Old Box", 41234, 41235, 41239)
        val activity = launch()
        search(activity, "Old Box")
        // Closed before the second search, which must list only the new box. The new box reuses
        // the same ports.
        box!!.close()
        box = StandInBox("Test Box", 41234, 41235, 41239)
        searchAndTapTheBox(activity)

        waitUntil("the control screen") { startsControlScreen(activity) }
        assertTrue(App.currentDevice is MBox)
        assertEquals("Test Box", App.currentConnection!!.name)
        val saved = App.sharedPrefs.getObject("last_connected_device", LastConnectedDevice::class)!!
        assertEquals("127.0.0.1", saved.ip)
        assertEquals("SMART", App.sharedPrefs.getString("last_session_state"))
        (App.currentDevice as MBox).stop()
    }

    /** A relaunch connects to the last device by itself. */
    @Test
    fun relaunchConnectsToTheLastDevice() {
        smartApp(wifi = true)
        box = StandInBox("Test Box", 41234, 41235, 41239)
        // A saved last device makes the search screen connect to it on launch.
        App.sharedPrefs.putObject("last_connected_device", LastConnectedDevice("Test Box", "127.0.0.1", true))
        val activity = launch()
        waitUntil("the control screen") { startsControlScreen(activity) }
        (App.currentDevice as MBox).stop()
    }

    /** Cancel while connecting aborts: the dialog closes, no session starts and no control screen opens. */
    @Test
    fun cancelWhileConnectingAborts() {
        smartApp(wifi = true)
        // the box answers the search, but its session port takes no more connections: the connect waits
        box = StandInBox("Test Box", 41234, 41236, 41239)
        // With a backlog of 1, connects with a 200 ms timeout fill the queue until one times out,
        // which ends the loop. Later connects to 41235 then wait.
        ServerSocket(41235, 1, InetAddress.getLoopbackAddress()).use { busy ->
            try {
                repeat(5) { Socket().connect(busy.localSocketAddress, 200) }
            } catch (filled: SocketTimeoutException) {
            }
            val activity = launch()
            searchAndTapTheBox(activity)
            // Runs the pending transaction so the connecting dialog can be found by its tag.
            activity.supportFragmentManager.executePendingTransactions()
            val dialog = activity.supportFragmentManager.findFragmentByTag("abc") as app.ui.dialog.InteractionDialog
            dialog.binding.cancel.performClick()
            val end = System.currentTimeMillis() + 1_000
            // Idles a full second, long enough for a late connect result to open the control
            // screen if cancel had not stopped it.
            while (System.currentTimeMillis() < end) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(10) }
            assertTrue(!dialog.isShowing)
            assertTrue(!startsControlScreen(activity))
            assertEquals(null, App.currentConnection)
        }
    }

    /** A box that is not running gives the connection-failed snackbar and no control screen. */
    @Test
    fun boxNotRunningGivesConnectionFailed() {
        smartApp(wifi = true)
        // No box is running, so the connection to the saved device fails.
        App.sharedPrefs.putObject("last_connected_device", LastConnectedDevice("Gone Box", "127.0.0.1", true))
        val activity = launch()
        val failed = activity.getString(R.string.connection_failed)
        waitUntil("the snackbar") { showsText(activity.window.decorView, failed) }
        assertTrue(!startsControlScreen(activity))
    }

    /** Without Wi-Fi, search is off and the Wi-Fi button shows the error dialog. */
    @Test
    fun withoutWifiTheErrorDialogShows() {
        smartApp(wifi = false)
        val activity = launch()
        // Without Wi-Fi, refresh is disabled.
        assertTrue(!activity.findViewById<android.view.View>(R.id.refresh_btn).isEnabled)
        activity.findViewById<android.view.View>(R.id.wifi_btn).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.error_wifi_description), shadowOf(dialog).message.toString())
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null)
    }

    /** Without Wi-Fi, each tap on a listed device shows the error again, also after the last one was cancelled. */
    @Test
    fun withoutWifiEachTapOnADeviceShowsTheError() {
        smartApp(wifi = false)
        // The saved device is listed even without Wi-Fi, which gives a row to tap.
        App.sharedPrefs.putObject("last_connected_device", LastConnectedDevice("Test Box", "127.0.0.1", true))
        val list = launch().findViewById<RecyclerView>(R.id.lst)
        waitUntil("the row") { list.findViewHolderForAdapterPosition(0) != null }
        // Runs twice, because the error must show again after the first dialog was cancelled.
        repeat(2) {
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertTrue(dialog.isShowing)
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
    }

    /** Switching to IR from the search screen opens the IR control screen. */
    @Test
    fun switchingToIrOpensTheIrControlScreen() {
        smartApp(wifi = true)
        val activity = launch()
        // The start text of the state switch selects IR.
        activity.findViewById<CustomSwitchView>(R.id.state_switch).startTextView.performClick()
        assertEquals("IR", App.sharedPrefs.getString("curr_session_state_name"))
        assertTrue(App.currentDevice is IrAdapter)
        assertTrue(startsControlScreen(activity))
        assertTrue(activity.isFinishing)
    }
}
