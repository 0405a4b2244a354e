/*
 * Shows the infra-red input page, either as an unchecked page with a check button or as a
 * connected page with an info tooltip, a where-to-buy link and a tutorial video whose link comes
 * from remote config. onCreateView builds the binding by hand, registers with the host activity
 * through LearnMoreParentCallback, and picks the page from the stored passed_ir_check flag. While
 * the fragment is resumed, the shared HeadsetPlugReceiver reports to a ConnectionStatusListener,
 * which switches to the connected page on plug-in. The check button saves INPUT as the session
 * state and hands over to PelreLixActivity.
 */
package learnmore.input

import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.R
import com.bravovik.remoteforstarsat.pelrelix.PelreLixActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import app.databinding.VideoPlayerBinding
import app.ui.util.setLinks
import app.pelrelix.support.ContentViewProvider
import learnmore.LearnMoreParentCallback
import app.adapters.ir.IrAdapter
import receivers.HeadsetPlugReceiver
import app.remote.core.remoteconfig.RemoteConfigDefaults
import app.remote.core.remoteconfig.RemoteConfigHolder
import app.session.SessionState

class InputFragment : Fragment(), ContentViewProvider {

    companion object {
        /**
         * Flipper child shown while the connection is unchecked; showConnectedState uses child 1
         * for the connected page.
         */
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Set in onCreateView and cleared in onDestroy. It is public so ConnectionStatusListener can
     * tint the divider, and every field use goes through a safe call because it is null outside
     * that span.
     */
    var binding: VideoPlayerBinding? = null

    /**
     * Hands the controls container to the parent; the result is null before onCreateView and after
     * onDestroy.
     */
    override fun getContentView(): View? =
        binding?.controls

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching (false), since the fragment manager attaches the returned
        // root itself.
        val view = inflater.inflate(R.layout.fragment_learn_more_input, container, false)

        // every view of the layout is required
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup below throws missingView's exception naming the resource if the layout lacks
        // that id, so a layout change fails here instead of later on a null.
        val button = view.findViewById<MaterialButton>(R.id.check_control_btn)
            ?: throw missingView(R.id.check_control_btn)
        val connectionContainer = view.findViewById<LinearLayoutCompat>(R.id.connection_container)
            ?: throw missingView(R.id.connection_container)
        val connectionTitle = view.findViewById<MaterialTextView>(R.id.connection_title)
            ?: throw missingView(R.id.connection_title)
        val connectedStatus = view.findViewById<View>(R.id.input_connected_status)
            ?: throw missingView(R.id.input_connected_status)
        val controls = view.findViewById<LinearLayoutCompat>(R.id.parent_container)
            ?: throw missingView(R.id.parent_container)
        val statusInformationText = view.findViewById<AppCompatTextView>(R.id.status_information_text)
            ?: throw missingView(R.id.status_information_text)
        val switchContainer = view.findViewById<ConstraintLayout>(R.id.switch_container)
            ?: throw missingView(R.id.switch_container)
        val title = view.findViewById<AppCompatTextView>(R.id.title)
            ?: throw missingView(R.id.title)
        val flipper = view.findViewById<ViewFlipper>(R.id.view_flipper)
            ?: throw missingView(R.id.view_flipper)
        val whereToBuyText = view.findViewById<AppCompatTextView>(R.id.where_to_buy_text)
            ?: throw missingView(R.id.where_to_buy_text)
        val player = view.findViewById<YouTubePlayerView>(R.id.yt_player)
            ?: throw missingView(R.id.yt_player)
        // The root is cast to ConstraintLayout, so any other root type throws ClassCastException.
        val binding = VideoPlayerBinding(
            view as ConstraintLayout,
            button,
            connectionContainer,
            connectionTitle,
            connectedStatus,
            controls,
            statusInformationText,
            switchContainer,
            title,
            flipper,
            whereToBuyText,
            player
        )
        // Stored before registering with the parent, so the parent can already reach getContentView
        // during registration.
        this.binding = binding

        // tell the parent we created and are ready
        (requireActivity() as LearnMoreParentCallback).registerInputFragment(this)

        // check if the IR connection has already been checked
        val connectionChecked = App.sharedPrefs.getBoolean("passed_ir_check")
        // If the flag reads false, show child 0 and wire the check button; otherwise go straight
        // to the connected page.
        if(!connectionChecked) {
            with(binding) {
                viewFlipper.displayedChild = DEFAULT_INDEX

                // set the click listener
                button.setOnClickListener(checkControlListener)
            }
        } else {
            showConnectedState()
        }


        return binding.root
    }

    /**
     * Stores INPUT as both the current and last session state, installs an IrAdapter as device
     * with no connection yet, then replaces this activity with PelreLixActivity so back
     * does not return here.
     */
    private val checkControlListener = View.OnClickListener {
        // Both keys below get the enum name string "INPUT".
        val sessionState = SessionState.INPUT
        // Inside run the activity is the receiver, so finish, startActivity and
        // overridePendingTransition act on it. When the fragment is detached, activity is null and
        // the click does nothing.
        activity?.run {
            App.sharedPrefs.putString("curr_session_state_name", sessionState.name)
            App.sharedPrefs.putString("last_session_state", sessionState.name)

            // set the current device
            App.currentDevice = IrAdapter()

            // at this point we don't have a current connection
            App.currentConnection = null

            // Finishing first does not cancel the start that follows; it only takes this activity
            // off the back stack.
            finish()
            startActivity(Intent(this, PelreLixActivity::class.java))
            // Applies to the transition just started: the new activity slides in from the right
            // while the old one uses freeze.
            overridePendingTransition(R.anim.slide_in_right, R.anim.freeze)
        }
    }

    fun showConnectedState() {
        // Without this guard, each call (from onCreateView or a plug event) would append another ⓘ
        // and add another lifecycle observer and player listener.
        if (binding?.viewFlipper?.displayedChild == 1) return
        binding?.let { binding ->
            binding.viewFlipper.displayedChild = 1 // 1 == connected
            // Here it is the activity, which supplies the Balloon context and strings. When the
            // activity is null the flipper still switches, but none of the extras below are set
            // up.
            activity?.let {
                // infra red info
                binding.title.append(" ⓘ")
                binding.title.setOnClickListener { view ->
                    val builder = Balloon.Builder(it)
                    builder.setArrowSize(10)
                    builder.setWidth(BalloonSizeSpec.WRAP)
                    builder.setHeight(BalloonSizeSpec.WRAP)
                    builder.arrowPosition = 0.5f
                    builder.setPadding(12)
                    builder.setCornerRadius(4f)
                    builder.backgroundColor = ContextCompat.getColor(view.context, R.color.apple_idle_color)
                    builder.setArrowOrientation(ArrowOrientation.TOP)
                    builder.setText(it.getString(R.string.infra_red_explain))
                    builder.setTextColorResource(android.R.color.black)
                    builder.setBalloonAnimation(BalloonAnimation.FADE)
                    builder.autoDismissDuration = 2500L
                    // The !! throws if the font resource cannot be loaded.
                    builder.setTextTypeface(ResourcesCompat.getFont(view.context, R.font.roboto_regular)!!)
                    builder.build().showAlignBottom(view)
                }


                // where to buy an infra red adapter
                binding.whereToBuyText.setLinks(
                    Pair(it.getString(R.string.ali_express), whereToBuyListener)
                )

                // lifecycle observer
                viewLifecycleOwner.lifecycle.addObserver(binding.player)

                // other configurations
                binding.player.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                    // Whichever of this handler and whereToBuyListener runs first creates the
                    // RemoteConfigHolder and sets the fetch interval and defaults, and later calls
                    // skip that step. The holder is therefore non-null at the !! below.
                    override fun onReady(youTubePlayer: YouTubePlayer) {
                        // load fire base
                        if(RemoteConfigHolder.instance == null) {
                            RemoteConfigHolder.instance = RemoteConfigHolder()
                            val settings = remoteConfigSettings {
                                minimumFetchIntervalInSeconds = RemoteConfigDefaults.minimumFetchIntervalSeconds()
                            }
                            Firebase.remoteConfig.setConfigSettingsAsync(settings)
                            Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
                        }

                        // load the tutorial video
                        val link = RemoteConfigHolder.instance!!.getString("youtube_link_input_aux_tutorial")
                        // Starts the video at 0 seconds.
                        youTubePlayer.loadVideo(link,0f)
                    }
                })
            }
        }
    }

    /**
     * Opens the remote-config link through ACTION_VIEW, using the same lazy remote-config setup as
     * the player's onReady.
     */
    private val whereToBuyListener = View.OnClickListener {
        // load fire base
        if(RemoteConfigHolder.instance == null) {
            RemoteConfigHolder.instance = RemoteConfigHolder()
            val settings = remoteConfigSettings {
                minimumFetchIntervalInSeconds = RemoteConfigDefaults.minimumFetchIntervalSeconds()
            }
            Firebase.remoteConfig.setConfigSettingsAsync(settings)
            Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        }

        val link = RemoteConfigHolder.instance!!.getString("aliexpress_search_aux_link")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        startActivity(intent)
    }

    /**
     * The binding is dropped only here, so getContentView and the listener's tint calls see null
     * from then on.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onPause() {
        // Unregisters the shared receiver and clears its listener so no plug event reaches this
        // fragment while it is paused; this pairs with onResume.
        activity?.let {
            val plugReceiver = HeadsetPlugReceiver.getInstance()
            requireActivity().unregisterReceiver(plugReceiver)
            plugReceiver.listener = null
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            // ACTION_HEADSET_PLUG is sticky, so registering soon delivers the current plug state.
            // That delivery runs on the main thread after this method returns, so the listener
            // assigned just below is already in place.
            requireActivity().registerReceiver(
                HeadsetPlugReceiver.getInstance(),
                 IntentFilter(Intent.ACTION_HEADSET_PLUG)
            )
            val plugReceiver = HeadsetPlugReceiver.getInstance()
            // A new listener bound to this fragment is created on each resume and cleared again in
            // onPause.
            plugReceiver.listener = ConnectionStatusListener(this)
        }
    }
}
