/*
 * Runs one smart session against a StandInBox listening on local ports. The test opens the control
 * screen with an MBox adapter and uses the toolbar connection action to connect. It then checks
 * that key presses and typed text reach the box in the order they were made. Finally it confirms
 * the disconnect through the same action and checks that a later press sends nothing. The box is
 * held in a field so that the @After method can close it and free its ports even when an assertion
 * fails.
 */
package com.bravovik.remoteforstarsat

import android.content.DialogInterface
import box.StandInBox
import com.bravovik.remoteforstarsat.SmartTestSupport.smartApp
import com.bravovik.remoteforstarsat.SmartTestSupport.waitUntil
import com.bravovik.remoteforstarsat.SmartTestSupport.withText
import com.bravovik.remoteforstarsat.adapters.smart.brands.mbox.MBox
import com.bravovik.remoteforstarsat.adapters.smart.connection.ConnectionStatus
import com.bravovik.remoteforstarsat.adapters.smart.devices.SmartDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import remote.controls.RemoteFragment

@RunWith(RobolectricTestRunner::class)
class SmartSessionTest {

    private var box: StandInBox? = null

    @After
    fun stopBox() {
        box?.close()
    }

    /**
     * The control screen's connection action connects; pressed keys and text typed in the keyboard field
     * reach the box in order;
     * the action's dialog disconnects and closes the screen.
     */
    @Test
    fun connectionActionConnectsKeysAndTextReachTheBoxAndDisconnectClosesTheScreen() {
        smartApp(wifi = true)
        box = StandInBox("Test Box", 41234, 41235, 41239)
        val mbox = MBox()
        App.currentConnection = SmartDevice("Test Box", "127.0.0.1")
        val activity = ControlScreenSupport.open(adapter = mbox).get()
        val action = withText(activity.binding.toolbar, activity.getString(R.string.connection))!!
        action.performClick()
        // The test waits on the adapter's own status flow, not on the UI, before pressing any
        // keys.
        waitUntil("the session") { mbox.connectionStatus.value == ConnectionStatus.Connected }

        val buttons = ControlScreenSupport.page<RemoteFragment>(activity).getButtonsContainer()
        ControlScreenSupport.tagged(buttons, "power").performClick()
        box!!.received(1, 5_000) // each press sends from its own background job
        ControlScreenSupport.tagged(buttons, "+vol").performClick()
        box!!.received(2, 5_000)
        activity.findViewById<android.view.View>(R.id.fab_keyboard).performClick() // the keyboard field
        // Appending to the keyboard field is enough to send the box a TEXT message; no send button
        // is pressed.
        activity.binding.userInputEt.text!!.append("a")
        ControlScreenSupport.idle()
        assertEquals(listOf("KEY power", "KEY +vol", "TEXT a"), box!!.received(3, 5_000))

        action.performClick()
        // The positive button of the dialog that the connection action opens confirms the
        // disconnect.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ControlScreenSupport.idle()
        assertEquals(ConnectionStatus.Disconnected, mbox.connectionStatus.value)
        assertTrue(activity.isFinishing)
        ControlScreenSupport.tagged(buttons, "power").performClick()
        // The test asks for a fourth message with only a short wait, and still getting three back
        // shows that the press after disconnecting sent nothing.
        assertEquals(3, box!!.received(4, 300).size)
    }
}
