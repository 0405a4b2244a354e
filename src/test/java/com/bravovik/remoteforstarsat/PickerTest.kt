/*
 * Runs the remote picker under Robolectric: each test reaches it through the splash, waits until
 * it accepts taps, then taps a card or button and checks which screen it starts next. The private
 * started() helper drives the main looper until a start is recorded and then consumes it, so
 * consecutive calls read starts in the order they happened. Beyond routing, the tests check what a
 * tap leaves behind: the code map in the app repository, the saved last remote, and, after two
 * quick taps and a return, that no loading dialog is still showing.
 */
package com.bravovik.remoteforstarsat

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.core.view.children
import app.remote.base.remotes.data.repository.RemoteRepository
import app.remote.core.data.model.DeviceType
import app.remote.core.data.model.RemoteObject
import app.session.SessionState
import app.ui.dialog.InteractionDialog
import app.session.SessionStateManager
import app.zenveza.tasks.PrepareRemotePopTask
import com.bravovik.remoteforstarsat.about.AboutActivity
import com.bravovik.remoteforstarsat.noads.NoAdsActivity
import com.bravovik.remoteforstarsat.pelrelix.PelreLixActivity
import com.bravovik.remoteforstarsat.search.SearchActivity
import com.bravovik.remoteforstarsat.zenveza.ZenveZaActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Starts the app and returns the picker once it can take a tap. */
fun openPicker(): ZenveZaActivity {
    // The picker gets the exact intent the splash started, so whatever the splash put into it
    // reaches the picker as in a real launch.
    val picker = Robolectric.buildActivity(ZenveZaActivity::class.java, startApp().startedPicker()).setup().get()
    // waitFor drives the main looper until isItemClickPending turns false; every test taps only
    // after this point.
    waitFor { !picker.isItemClickPending }
    return picker
}

/**
 * Matches a card by the exact text of its name_tv among the picker view's current children; first
 * throws NoSuchElementException when no card matches.
 */
fun ZenveZaActivity.tapCard(name: String) = binding.remotePickerView.children
    .first { it.findViewById<TextView>(R.id.name_tv).text.toString() == name }.performClick()

@RunWith(RobolectricTestRunner::class)
class PickerTest {

    // peekNextStartedActivity leaves the start in place while polling, and nextStartedActivity
    // then consumes it, so the following call waits for a later start; waitFor fails after 15
    // seconds if none comes.
    private fun ZenveZaActivity.started(): Intent {
        waitFor { shadowOf(this).peekNextStartedActivity() != null }
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun pickerListsRemotesAndTheMissingCard() {
        val picker = openPicker()
        // The missing_remote card comes last, after the three real remotes;
        // missingRemoteOpensAboutWithErrorAndSendFlips relies on this when it takes last().
        assertEquals(listOf("hd_box", "mini_box", "tv_set", "missing_remote"),
            picker.zenveZaAdapter.remoteObjs.map { it.name })
        // The loading dialog must already exist, since the !! would throw otherwise, but it is
        // hidden once the picker has settled.
        assertFalse(picker.loadingDialog!!.isShowing)
        picker.binding.noAdsBtn.performClick()
        assertEquals(NoAdsActivity::class.java.name, picker.started().component!!.className)
    }

    @Test
    fun tapDecryptsKeyMapAndOpensControlScreenThenRelaunchReopensIt() {
        val picker = openPicker()
        picker.tapCard("hd_box")
        assertEquals(PelreLixActivity::class.java.name, picker.started().component!!.className)
        // After the tap the app repository holds the code map for hd_box, and its power and
        // device_vol+ entries must equal the constants below.
        val codes = App.orCreateAppRepository!!.codesMap!!
        assertEquals(POWER, codes["power"])
        assertEquals(VOL_UP, codes["device_vol+"])
        assertEquals("hd_box", App.sharedPrefs.getString("last_remote_name"))

        // A fresh picker built without the splash intent reads last_remote_name and starts the
        // control screen on its own.
        val again = Robolectric.buildActivity(ZenveZaActivity::class.java).setup().get()
        assertEquals(PelreLixActivity::class.java.name, again.started().component!!.className)
    }

    @Test
    fun smartStateOpensSearch() {
        val picker = openPicker()
        // The session state is changed after the picker is already open, so the check at tap time
        // is what sends the user to SearchActivity instead of the control screen.
        SessionStateManager.setSessionState(SessionState.SMART)
        picker.tapCard("hd_box")
        assertEquals(SearchActivity::class.java.name, picker.started().component!!.className)
    }

    @Test
    fun doubleTapLeavesNoLoadingDialogOnReturn() {
        val ctl = Robolectric.buildActivity(ZenveZaActivity::class.java, startApp().startedPicker()).setup()
        val picker = ctl.get()
        waitFor { !picker.isItemClickPending }
        picker.tapCard("hd_box")
        // The second tap arrives while the first is still being handled, and only one start is
        // consumed below.
        picker.tapCard("hd_box")
        picker.started()
        // A full pause, stop, restart, start and resume cycle stands in for coming back to the
        // picker from the started screen.
        ctl.pause().stop().restart().start().resume()
        waitFor { !picker.isItemClickPending }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(emptyList<InteractionDialog>(),
            picker.supportFragmentManager.fragments.filterIsInstance<InteractionDialog>().filter { it.isShowing })
    }

    @Test
    fun missingRemoteOpensAboutWithErrorAndSendFlips() {
        val picker = openPicker()
        // Calls onItemClick directly with the last object, the missing_remote card, instead of
        // tapping its view.
        picker.onItemClick(picker.zenveZaAdapter.remoteObjs.last(), true)
        // The about screen is built from the intent the picker started, and its subject and
        // content fields must show the missing-remote title and text.
        val about = Robolectric.buildActivity(AboutActivity::class.java, picker.started()).setup().get()
        assertEquals(picker.getString(R.string.remote_missing_title), about.binding.subject.text.toString())
        assertEquals(picker.getString(R.string.remote_missing_content), about.binding.content.text.toString())
        // Each press of send switches the flipper to the other child, from 0 to 1 and then back to
        // 0.
        about.findViewById<android.view.View>(R.id.send).performClick()
        assertEquals(1, about.binding.flipper.displayedChild)
        about.findViewById<android.view.View>(R.id.send).performClick()
        assertEquals(0, about.binding.flipper.displayedChild)
    }

    @Test
    fun unreadableRemotesShowLaunchErrorWithSupportMail() {
        // Only create() runs here, so the private remotes list can be replaced before start and
        // resume load the remotes.
        val ctl = Robolectric.buildActivity(ZenveZaActivity::class.java, startApp().startedPicker()).create()
        // Reflection swaps in a single entry whose name is no_such_remote, which makes the load
        // fail and the launch error dialog appear.
        RemoteRepository::class.java.getDeclaredField("remotes").apply { isAccessible = true }
            .set(ctl.get().remoteRepository, listOf(Triple("no_such_remote", R.drawable.missing_remote, DeviceType.TV)))
        ctl.start().resume().visible()
        val contact = ctl.get().getString(R.string.app_launch_error_neutral_btn)
        var button: android.widget.Button? = null
        // Polls every shown dialog for an AlertDialog whose neutral button carries the contact
        // text; the lambda returns true once one is found.
        waitFor {
            button = ShadowDialog.getShownDialogs().mapNotNull { (it as? android.app.AlertDialog)?.getButton(DialogInterface.BUTTON_NEUTRAL) }
                .firstOrNull { it.text == contact }
            button != null
        }
        button!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The contact button ends in a chooser intent, which is checked by its action alone.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(ctl.get()).nextStartedActivity.action)
    }

    @Test
    fun keyMapThatDoesNotDecryptIsNotReady() {
        val picker = openPicker()
        // The key map parses as XML, but its key value does not decrypt, so run() returns false
        // and the remote is not ready.
        val bad = RemoteObject("bad", R.drawable.missing_remote,
            "<remote><keys><key name=\"power\">00112233</key></keys></remote>".toByteArray(), deviceType = DeviceType.TV)
        assertFalse(runBlocking { PrepareRemotePopTask(picker, bad).run() })
    }

    companion object {
        /**
         * POWER and VOL_UP are the exact strings the tap test expects under the power and
         * device_vol+ keys once hd_box is prepared.
         */
        const val POWER = "0000 006D 0022 0000 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 " +
            "0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 " +
            "0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 " +
            "0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 " +
            "0015 0040 0015 0040 0015 0040 0015 0600"
        const val VOL_UP = "0000 006D 0022 0000 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 " +
            "0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 " +
            "0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 " +
            "0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 " +
            "0015 0015 0015 0015 0015 0040 0015 0600"
    }
}
