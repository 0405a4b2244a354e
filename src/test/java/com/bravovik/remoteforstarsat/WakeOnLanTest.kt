/*
 * Robolectric tests that open the wake-on-LAN screen from the MBox drawer item and check its
 * paging, MAC checks and sending. drawerIntent sets App.currentDevice and App.currentConnection,
 * starts a StandInBox on loopback whose wake-on-LAN port records each magic packet as "WAKE
 * <length> <MAC>", and returns the intent the drawer click starts. A second UDP socket catches the
 * packet sent to the other port. After clicks, idle() runs the main looper so posted UI changes
 * show before asserting. @After closes both sockets so the fixed ports are free for the next test.
 */
package com.bravovik.remoteforstarsat

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import box.StandInBox
import com.bravovik.remoteforstarsat.SmartTestSupport.smartApp
import com.bravovik.remoteforstarsat.adapters.smart.brands.mbox.MBox
import com.bravovik.remoteforstarsat.adapters.smart.devices.SmartDevice
import com.bravovik.remoteforstarsat.wakeonlan.activity.WakeOnLanActivity
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WakeOnLanTest {

    private var box: StandInBox? = null
    /**
     * Bound when the test instance is built, so port 41240 must be free then; the 5-second timeout
     * makes receive throw rather than hang if no packet comes.
     */
    private val secondPort = DatagramSocket(InetSocketAddress("127.0.0.1", 41240)).apply { soTimeout = 5_000 }

    @After
    fun stop() {
        box?.close()
        secondPort.close()
    }

    /**
     * Advances the paused main-looper clock by two seconds, running every task due in that time,
     * such as delayed page changes or posted dialogs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** Taps the smart adapter's drawer item and gives the intent it starts. */
    private fun drawerIntent(): Intent {
        smartApp(wifi = true)
        box = StandInBox("Test Box", 41234, 41235, 41239)
        val mbox = MBox()
        App.currentDevice = mbox
        App.currentConnection = SmartDevice("Test Box", "127.0.0.1")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val item = mbox.getDrawerItem() as PrimaryDrawerItem
        // Calls the item's click handler directly with a throwaway View of the host activity; the
        // intent it starts is then read back from the host's shadow.
        item.onDrawerItemClickListener!!.invoke(View(host), item, 0)
        return shadowOf(host).nextStartedActivity
    }

    /** From the smart adapter's drawer item: paging, MAC check, magic packet to each port, saved MAC, back dialog. */
    @Test
    fun drawerItemOpensTheScreenAndTheMagicPacketReachesEachPort() {
        val intent = drawerIntent()
        val wol = Robolectric.buildActivity(WakeOnLanActivity::class.java, intent).setup().get()
        idle()
        val mac = wol.findViewById<EditText>(R.id.mac_addr_field)
        val check = wol.findViewById<View>(R.id.check_and_save_btn)
        // The screen opens on its first page, where the MAC field and Previous are both hidden.
        assertEquals(View.GONE, mac.visibility)
        assertEquals(View.GONE, wol.findViewById<View>(R.id.previous_btn).visibility)

        wol.findViewById<View>(R.id.next_btn).performClick()
        idle()
        assertEquals(View.VISIBLE, mac.visibility)
        assertEquals(View.GONE, wol.findViewById<View>(R.id.next_btn).visibility)

        mac.setText("01-23-45-67-89-ab")
        check.performClick()
        // A magic packet is 6 bytes of 0xFF followed by the MAC 16 times, so 6 + 16 × 6 = 102
        // bytes; StandInBox formats bytes 6 to 11, so the dashed lower-case input comes back in
        // upper case with colons.
        assertEquals(listOf("WAKE 102 01:23:45:67:89:AB"), box!!.received(1, 5_000))
        val packet = DatagramPacket(ByteArray(200), 200)
        secondPort.receive(packet)
        assertEquals(102, packet.length)
        // Accepting the dialog stores the MAC in dashed upper-case form under a key built from
        // MBox, the box name and its address.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("01-23-45-67-89-AB", App.sharedPrefs.getString("MBox_Test Box_127.0.0.1"))

        // Dotted groups of four hex digits give the same packet; the box now holds two lines, so
        // index 1 is the new one.
        mac.setText("0123.4567.89ab")
        check.performClick()
        assertEquals("WAKE 102 01:23:45:67:89:AB", box!!.received(2, 5_000)[1])

        // Three bytes are too few, so the address is refused with a toast.
        mac.setText("01:23:45")
        check.performClick()
        assertEquals(wol.getString(R.string.address_no_good), ShadowToast.getTextOfLatestToast())

        // A new screen started from the same intent fills the field from the saved MAC.
        val again = Robolectric.buildActivity(WakeOnLanActivity::class.java, intent).setup().get()
        assertEquals("01-23-45-67-89-AB", again.findViewById<EditText>(R.id.mac_addr_field).text.toString())
        again.onBackPressed()
        assertEquals(again.getString(R.string.you_havent), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    /** Two quick taps on Next on the last-but-one item, or on Previous on the second, stop at the end of the items. */
    @Test
    fun quickSecondTapsOnNextAndPreviousStayWithinTheItems() {
        val wol = Robolectric.buildActivity(WakeOnLanActivity::class.java, drawerIntent()).setup().get()
        idle()
        // Both taps run before idle(), so the second lands while the first page change is still
        // pending; the screen must still end on the MAC page.
        repeat(2) { wol.findViewById<View>(R.id.next_btn).performClick() }
        idle()
        assertEquals(View.VISIBLE, wol.findViewById<View>(R.id.mac_addr_field).visibility)
        repeat(2) { wol.findViewById<View>(R.id.previous_btn).performClick() }
        idle()
        assertEquals(View.GONE, wol.findViewById<View>(R.id.previous_btn).visibility)
    }
}
