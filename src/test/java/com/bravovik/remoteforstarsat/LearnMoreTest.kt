/*
 * Checks the learn-more screen and its input page. Reached from the smart control screen's help
 * tab, it opens on the Smart tab of its two tabs. Its input page shows a not-connected page with a
 * check-control button, or a connected page with a where-to-buy link once the dongle check is
 * passed or a headset is plugged in. open builds the activity from a LearnMoreBundle or a given
 * intent and idles the main looper. inputPage turns the pager to page 0 before looking up its
 * InputFragment.
 */
package com.bravovik.remoteforstarsat

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.ViewGroup
import android.widget.TextView
import app.adapters.ir.IrAdapter
import app.session.SessionState
import com.bravovik.remoteforstarsat.adapters.smart.brands.mbox.MBox
import com.bravovik.remoteforstarsat.learnmore.LearnMoreActivity
import com.bravovik.remoteforstarsat.pelrelix.PelreLixActivity
import help.HelpFragment
import learnmore.LearnMoreBundle
import learnmore.input.InputFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The learn-more screen, its tabs and the input page. */
@RunWith(RobolectricTestRunner::class)
class LearnMoreTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // A smart app without a built-in emitter, with a banner id set for this screen.
        App.sharedPrefs.putBoolean("HAS_IR", false)
        App.sharedPrefs.putBoolean("is_app_smart", true)
        App.sharedPrefs.putString("ADS_banner_learn_more", "test-banner")
    }

    private fun open(start: SessionState) = open(Intent(app, LearnMoreActivity::class.java)
        .putExtra("learn_more_bundle", LearnMoreBundle(startState = start)))

    private fun open(intent: Intent): LearnMoreActivity {
        val activity = Robolectric.buildActivity(LearnMoreActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Taps the help tab of the smart control screen, then its learn-more button. */
    private fun openFromTheSmartHelpTab(): LearnMoreActivity {
        // Opens the control screen with an MBox smart adapter. The tab layout's first child holds
        // the tab views, and index 1 among them is the help tab that gets clicked.
        val screen = ControlScreenSupport.open(adapter = MBox()).get()
        (screen.binding.tabLayout.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        ControlScreenSupport.idle()
        ControlScreenSupport.page<HelpFragment>(screen).requireView().findViewById<android.view.View>(R.id.learn_more_btn).performClick()
        // The learn-more intent that the control screen started is opened as a real activity.
        return open(shadowOf(screen).nextStartedActivity)
    }

    private fun LearnMoreActivity.inputPage(): InputFragment {
        // Turns to page 0 without smooth scrolling. The idle lets the fragment attach before
        // single() requires exactly one InputFragment.
        binding.pager.setCurrentItem(0, false)
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.fragments.filterIsInstance<InputFragment>().single()
    }

    @Test
    fun smartHelpTabOpensTheSmartTabAndCheckControlStartsInputMode() {
        App.sharedPrefs.putBoolean("passed_ir_check", false)
        val activity = openFromTheSmartHelpTab()
        assertEquals(2, activity.binding.pager.adapter!!.itemCount)
        // Coming from the smart help tab, the screen starts on index 1, the Smart tab.
        assertEquals(1, activity.binding.pager.currentItem)
        val tabs = activity.binding.tabLayout.getChildAt(0) as ViewGroup
        assertEquals(listOf("Audio IR", "Smart"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })

        val input = activity.inputPage()
        // Child 0 is the not-connected page, since the check has not been passed.
        assertEquals(0, input.binding!!.viewFlipper.displayedChild)
        input.binding!!.root.findViewById<android.view.View>(R.id.check_control_btn).performClick()

        // Check control opens the control screen in INPUT mode with an IrAdapter and closes the
        // learn-more screen.
        assertEquals(PelreLixActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("INPUT", App.sharedPrefs.getString("curr_session_state_name"))
        assertTrue(App.currentDevice is IrAdapter)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun passedCheckShowsTheConnectedPageWithTheWhereToBuyLink() {
        App.sharedPrefs.putBoolean("passed_ir_check", true)
        val activity = open(SessionState.INPUT)
        val binding = activity.inputPage().binding!!
        // A passed check goes straight to child 1, the connected page, whose title ends with an
        // info mark.
        assertEquals(1, binding.viewFlipper.displayedChild)
        assertTrue(binding.title.text.endsWith(" ⓘ"))

        val text = binding.whereToBuyText.text as Spanned
        // The link text carries exactly one clickable span; tapping it starts a view intent for
        // the dongle search page.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(binding.whereToBuyText)
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(Uri.parse("https://www.aliexpress.com/wholesale?SearchText=audio+jack+ir+blaster"), view.data)
    }

    @Test
    fun headsetPlugShowsTheConnectedPage() {
        App.sharedPrefs.putBoolean("passed_ir_check", false)
        val binding = open(SessionState.INPUT).inputPage().binding!!
        // A plug event alone switches to the connected page, even though the check was not passed
        // before.
        app.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, binding.viewFlipper.displayedChild)
    }
}
