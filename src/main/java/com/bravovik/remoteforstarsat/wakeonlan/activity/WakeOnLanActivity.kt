/*
 * Guides the user through a list of wake-on-LAN steps read from the launching intent, showing one
 * item at a time, and on the step that asks for a MAC address checks it and passes it to
 * sendWakeOnLan once per port of the connected device. The intent's items and device properties
 * are read in onCreate before any rendering. onResume, the Next and Previous buttons and back
 * navigation all move or keep currentIndex and then call updateItem, which fades the item out,
 * rebinds it and fades it back in. A typed address is stored in shared preferences under a key
 * built from the adapter, device name and IP, and it is prefilled the next time the same device
 * opens the screen.
 */
package com.bravovik.remoteforstarsat.wakeonlan.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.ui.util.sendWakeOnLan
import app.ui.util.showIfText
import app.ui.util.showToastRes
import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.R
import com.bravovik.remoteforstarsat.ads.manager.AdsManager
import com.bravovik.remoteforstarsat.ads.banner.BannerLoader
import com.bravovik.remoteforstarsat.databinding.ActivityWakeOnLanBinding
import app.startup.ads.BannerAdType
import com.bravovik.remoteforstarsat.ui.IssueType
import app.ui.dialog.DialogFactory
import com.bravovik.remoteforstarsat.wakeonlan.ConnectedDeviceProps
import com.bravovik.remoteforstarsat.wakeonlan.WakeOnLanItem
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import java.util.regex.Pattern

class WakeOnLanActivity : AppCompatActivity() {

    companion object {
        /**
         * Accepts six hex pairs separated by ':' or '-' (for example 01:23:45:67:89:AB), or three
         * dot-separated groups of four hex digits (0123.4567.89ab). Because matches() needs the
         * whole input to match, 0123456789AB is rejected.
         */
        const val PATTERN = "^([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2})|([0-9a-fA-F]{4}\\.[0-9a-fA-F]{4}\\.[0-9a-fA-F]{4})\$"
    }

    private lateinit var binding: ActivityWakeOnLanBinding
    private lateinit var items: List<WakeOnLanItem>
    lateinit var connectedDeviceProps: ConnectedDeviceProps
    private var youTubePlayer: YouTubePlayer? = null
    /**
     * The view model is created through WakeOnLanViewModelFactory with this activity.
     */
    private val mVm by viewModels<WakeOnLanViewModel> { WakeOnLanViewModelFactory(this) }
    /**
     * This is the position in items that updateItem renders. Only onNextClick and OnPreviousClick
     * change it, one step at a time.
     */
    private var currentIndex = 0

    private val checkClickListener: View.OnClickListener = View.OnClickListener {
        // If the field has no text, the click does nothing.
        val input = binding.wakeOnLanItem.macAddrField.text?.toString() ?: return@OnClickListener
        if (!Pattern.compile(PATTERN).matcher(input).matches()) {
            addressNoGood()
            return@OnClickListener
        }
        closeKeyboard()

        // isSent becomes true if at least one port accepts the send. For ports [7, 9], where 7
        // throws and 9 succeeds, the dialog is still shown.
        var isSent = false
        for (port in connectedDeviceProps.ports) {
            try {
                sendWakeOnLan(
                    input,
                    connectedDeviceProps.deviceIp,
                    port
                )
                isSent = true
            } catch (e: java.lang.Exception) {
                // a port that fails is skipped
            }
        }
        // If every port throws, the user gets the error message.
        if (isSent)
            showVerificationDialog(input)
        else
            showToastRes(R.string.error)
    }

    private fun addressNoGood() {
        showToastRes(R.string.address_no_good)
    }

    /**
     * The dialog title is the MAC address itself. Its callback saves the address under the same
     * key that onCreate reads.
     */
    private fun showVerificationDialog(macAddress: String) {
        val msg = getString(R.string.are_you_sure)
        val pos = getString(R.string.yes)
        val neg = getString(R.string.no)

        DialogFactory.create(
            this,
            macAddress,
            msg,
            pos,
            neg,
            {
                // remember the address that woke the device
                App.sharedPrefs.putString(
                    connectedDeviceProps.adapterName + "_" + connectedDeviceProps.deviceName + "_" + connectedDeviceProps.deviceIp,
                    macAddress
                )
            }
        ).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWakeOnLanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // get the intent attached values
        items = intent.getSerializableExtra("wol_items") as List<WakeOnLanItem>
        connectedDeviceProps = intent.getSerializableExtra("connected_device_props") as ConnectedDeviceProps

        // help links for this adapter
        binding.ifForSomeReasonContainer.setUp(
            connectedDeviceProps.adapterName,
            IssueType.WAKE_UP
        )

        // Get from the sharedPref previous input
        val savedMac = App.sharedPrefs
            .getString(connectedDeviceProps.adapterName + "_" + connectedDeviceProps.deviceName + "_" + connectedDeviceProps.deviceIp)
        if (savedMac != null)
            binding.wakeOnLanItem.macAddrField.setText(savedMac)
        binding.wakeOnLanItem.checkAndSaveBtn.setOnClickListener(checkClickListener)

        // toolbar with a back arrow
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // the item fades in once it is filled
        binding.itemContainer.alpha = 0f

        // show banner if needed
        val loadAds = AdsManager.getInstance().isAdsEnabled()
        if (loadAds) {
            val adsBannerKey = BannerAdType.banner_wake_on_lan
            // The banner id is read from the preference "ADS_" plus the enum name, so it must have
            // been stored beforehand when ads are enabled.
            val adsBannerId = App.sharedPrefs.getString("ADS_" + adsBannerKey.name)!!
            BannerLoader.load(
                this,
                binding.adsContainer,
                adsBannerId
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume and renders the item at currentIndex again, so returning to
        // the screen keeps the current step.
        updateItem {
        }
    }

    fun closeKeyboard() {
        val view: View = binding.wakeOnLanItem.macAddrField
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken,0)
    }

    /**
     * The rebuild happens inside the fade-out end action, so the old content is never seen
     * changing. The new content is then faded in, which takes about one second in total.
     */
    fun updateItem(completion: () -> Unit) {

        closeKeyboard()
        animateAlpha(0f) {

            // With 3 items, index 2 hides Next. With a single item, both Next and Previous are
            // hidden.
            val hideNextButton = currentIndex >= items.size - 1
            // Previous is shown on every item except the first.
            val showPreviousButton = currentIndex != 0

            // runs once the item is visible again
            val onItemShown = { binding.scrollView.scrollTo(0, 0) }
            // currentIndex must stay within 0 until items.size - 1; the nav buttons and
            // onBackPressed keep it there, also on a second tap before the fade hides a button.
            val item = items[currentIndex]

            // the title
            binding.wakeOnLanItem.title.showIfText(item.title)

            // the top description
            binding.wakeOnLanItem.topDescription.showIfText(item.topDescription)

            // hide the video container
            binding.wakeOnLanItem.ytContainer.visibility = View.GONE
            // The player observer is detached and any cued video is paused before binding, so a
            // video from the previous step stops. The observer is attached again only if the new
            // item has a video.
            lifecycle.removeObserver(binding.wakeOnLanItem.ytPlayer)
            youTubePlayer?.pause()
            // the item's video, if it has one
            item.videoId?.let { videoId ->
                binding.wakeOnLanItem.ytContainer.visibility = View.VISIBLE
                lifecycle.addObserver(binding.wakeOnLanItem.ytPlayer)
                // The player reports the YouTubePlayer through onReady. The activity keeps it so a
                // later updateItem can pause it, then cues the video at 0 seconds without starting
                // it.
                binding.wakeOnLanItem.ytPlayer.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                    override fun onReady(youTubePlayer: YouTubePlayer) {
                        this@WakeOnLanActivity.youTubePlayer = youTubePlayer
                        youTubePlayer.cueVideo(videoId, 0f)
                    }
                })
            }

            // the bottom description
            binding.wakeOnLanItem.bottomDescription.showIfText(item.bottomDescription)

            // the edit-text and the 'check and save' button, on the item that asks for the MAC
            binding.wakeOnLanItem.macAddrField.visibility = if (item.showMacField) View.VISIBLE else View.GONE
            binding.wakeOnLanItem.checkAndSaveBtn.visibility = if (item.showMacField) View.VISIBLE else View.GONE

            binding.previousBtn.visibility = when (showPreviousButton) {
                true -> View.VISIBLE
                else -> View.GONE
            }

            binding.nextBtn.visibility = when (hideNextButton) {
                true -> View.GONE
                else -> View.VISIBLE
            }

            binding.supplement.showIfText(item.supplement)

            animateAlpha(1f) { onItemShown() }
        }
    }

    fun animateAlpha(value: Float, endAction: () -> Unit) {
        // withEndAction runs the callback only after the 500 ms animation finishes, which is what
        // lets updateItem chain the fade-out, the rebind and the fade-in.
        binding.itemContainer.animate().alpha(value).setDuration(500L).withEndAction {
            endAction()
        }.start()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar up arrow follows the same path as the back key: step back, or confirm exit
        // on the first item.
        onBackPressed()
        return false
    }

    override fun onBackPressed() {
        closeKeyboard()
        // On the first item, back asks for confirmation; the callback given to DialogFactory
        // performs the real back action. On any later item, back moves to the previous step
        // instead of leaving.
        if (currentIndex == 0) {
            val title = getString(R.string.are_you_sure)
            val message = getString(R.string.you_havent)
            val pos = getString(R.string.exit)
            val neg = getString(R.string.go_back_capitalize)

            DialogFactory.create(this,
                title,
                message,
                pos,
                neg,
                { super.onBackPressed() }
            )
                .show()
        } else
            OnPreviousClick(binding.previousBtn)
    }

    fun onNextClick(view: View) {

        // set index, up to the last item
        if (currentIndex < items.size - 1) currentIndex++

        // reset the items
        updateItem {
        }
    }

    fun OnPreviousClick(view: View) {

        // set index, down to the first item
        if (currentIndex > 0) currentIndex--

        // reset the items
        updateItem {
        }
    }

}
