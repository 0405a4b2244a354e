/*
 * Shows a remote control screen made of three parts: a remote image scaled to a fraction of the
 * screen width, a buttons container sized to match that image, and a floating menu with capability
 * entries. The fragment is the RemoteScreen that its RemotePresenter calls back into for these
 * views and for key presses. It forwards those presses and keyboard requests to the host activity.
 * The view binding lives from onCreateView to onDestroy, and the view getters assume it is set. In
 * onViewCreated the bitmap must load before the buttons, because loading it sets the scale the
 * buttons use.
 */
package remote.controls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.adapters.capability.ButtonCapability
import core.remote.app.ads.power.ButtonType
import app.databinding.RemoteBinding
import app.pelrelix.support.ContentViewProvider
import app.pelrelix.support.PelreLixCallbacks
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.R
import app.screen.ScreenType
import remote.controls.fab.CapabilityFabClickListener

class RemoteFragment : Fragment(), ContentViewProvider, RemoteScreen {
    private var binding: RemoteBinding? = null
    private val presenter: RemotePresenter = RemotePresenter(this)

    override fun getContentView(): View? = binding?.remoteContainer

    override fun openKeyboard() {
        getCallback().refreshContent()
    }

    override fun getButtonsContainer(): ViewGroup = binding!!.btnsContainer


    override fun getRemoteImageView(): ImageView = binding!!.remoteIv

    override fun pressButton(name: String) {
        getCallback().sendKeyAndUpdateAdPower(name, ButtonType.NORMAL_BUTTON)
    }

    override fun getFab(): FloatingActionMenu = binding!!.fab

    /**
     * Throws if the fragment is not attached or if the host activity does not implement
     * PelreLixCallbacks, so every callback path needs an attached fragment.
     */
    private fun getCallback() = (requireActivity() as PelreLixCallbacks)

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = RemoteBinding.bind(inflater.inflate(R.layout.fragment_remote, container, false))
        getCallback().attachContentProvider(this)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is cleared here rather than in onDestroyView, so getContentView returns null
        // only after the fragment itself is destroyed.
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        getCallback().showFragment(this)
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (getCallback().isAdEnabled()) {
            val imageSize = when (ScreenType.isTablet) {
                // The width is this fraction of the screen. On a 1080-pixel-wide phone, 0.85 gives
                // 918. A 459-pixel-wide image then gets scale 2.0, so an 800-pixel-tall image
                // becomes 1600, and the call returns (918, 1600).
                true -> presenter.loadScaledBitmap(this, 0.45)
                else -> presenter.loadScaledBitmap(this, 0.85)
            }

            // set the size of the buttons container
            val width = imageSize.first
            val height = imageSize.second
            val params = presenter.callback.getButtonsContainer().layoutParams
            params.width = width
            params.height = height
            presenter.callback.getButtonsContainer().layoutParams = params

            // load the buttons
            presenter.buttons.loadButtons(
                    presenter.callback.getButtonsContainer(), App.orCreateAppRepository!!.layoutBytes,
                    presenter.scale
            )

            // add a fab button for each capability
            // Without capabilities (the IR adapter sends no text) the fab is removed from its parent.
            val deviceCapabilities = App.currentDevice!!.getCapabilities()
            val fab = presenter.callback.getFab()
            // Only KEYBOARD gets a menu button. Other capabilities add nothing, but they still
            // count toward making the menu visible.
            if (deviceCapabilities.isNotEmpty()) {
                deviceCapabilities.forEach {
                    when (it) {
                        ButtonCapability.KEYBOARD -> {
                            val button = LayoutInflater.from(fab.context)
                                    .inflate(R.layout.fab_capability_keyboard, fab, false) as FloatingActionButton
                            button.setOnClickListener(CapabilityFabClickListener(presenter, fab))
                            fab.addMenuButton(button)
                        }
                        else -> {
                        }
                    }
                }
                fab.visibility = View.VISIBLE
            } else {
                (fab.parent as ViewGroup).removeView(fab)
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }
}
