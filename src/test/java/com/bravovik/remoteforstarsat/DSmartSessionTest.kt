package com.bravovik.remoteforstarsat

import android.content.DialogInterface
import android.os.Looper
import box.StandInBox
import com.bravovik.remoteforstarsat.DSmartTestSupport.smartApp
import com.bravovik.remoteforstarsat.adapters.smart.brands.mbox.MBox
import com.bravovik.remoteforstarsat.adapters.smart.connection.ConnectionStatus
import com.bravovik.remoteforstarsat.adapters.smart.devices.SmartDevice
import com.bravovik.remoteforstarsat.pelrelix.PelreLixActivity
import com.bravovik.remoteforstarsat.pelrelix.states.smart.PelreLixSmartState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class DSmartSessionTest {

    private var box: StandInBox? = null

    @After
    fun stopBox() {
        box?.close()
    }

    /** J19: keys and typed text of the smart state reach the box in order; the disconnect dialog ends the session. */
    @Test
    fun keysAndTextReachTheBoxInOrderAndDisconnectEndsTheSession() {
        smartApp(wifi = true)
        box = StandInBox("Test Box", 41234, 41235, 41239)
        val mbox = MBox()
        val device = SmartDevice("Test Box", "127.0.0.1")
        App.currentDevice = mbox
        App.currentConnection = device
        val host = Robolectric.buildActivity(PelreLixActivity::class.java).get()
        val state = PelreLixSmartState(host)
        runBlocking {
            mbox.connectTo(host, device) { _, _ -> }
            state.sendKey("ok")
            state.sendText("h", "h")
            state.sendText("i", "hi")
            state.sendKey("back")
        }
        assertEquals(listOf("KEY ok", "TEXT h", "TEXT i", "KEY back"), box!!.received(4, 5_000))

        state.showDisconnectDialog(host)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ConnectionStatus.Disconnected, mbox.connectionStatus.value)
        runBlocking { state.sendKey("lost") }
        assertEquals(4, box!!.received(5, 300).size)
    }
}
