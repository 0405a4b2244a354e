/*
 * Shows the touchpad screen. It inflates the view, lists hint lines for the controller's gestures,
 * builds the tap buttons, and becomes the surface's gesture callback. Each gesture first tells the
 * host activity which item to show, then forwards the gesture to the current device on an IO
 * coroutine. Everything that depends on the controller is set up only when the host reports ads as
 * enabled. Pause and resume toggle the host's loading state.
 */
package app.touchpad

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textview.MaterialTextView
import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.R
import app.pelrelix.support.ContentViewProvider
import app.pelrelix.support.PelreLixCallbacks
import app.adapters.features.items.GestureItem
import app.adapters.features.touchpad.GestureDescription
import app.adapters.features.touchpad.SwipeDirection
import app.adapters.features.touchpad.TouchPadCallback
import app.adapters.features.touchpad.TouchpadController
import app.databinding.TouchPadBinding
import core.remote.app.ads.power.ButtonType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TouchpadFragment : Fragment(), TouchPadCallback, ContentViewProvider {

    /**
     * Set in `onCreateView` and cleared in `onDestroyView`. Posted runnables and `getContentView`
     * read it through `?.`, while the `!!` uses assume the view is alive.
     */
    var binding: TouchPadBinding? = null
    /**
     * Buttons with id 1 send their tag as a key. Id 0 asks the host to refresh its content.
     */
    val onSurfaceBtnTitleClick = TouchpadClickListener(DEFAULT_INDEX + 1, this)
    val onSurfaceBtnKeyboardClick = TouchpadClickListener(DEFAULT_INDEX, this)

    companion object {

        const val DEFAULT_INDEX = 0
    }

    override fun getContentView(): View? = binding?.root

    /**
     * The controller is looked up again on every gesture. When no touchpad-capable device is
     * current, the call is skipped after the item has been shown.
     */
    override fun onTouchPadSurfaceViewLongTap(context: Context) {
        parentCallback.showItem(ButtonType.TOUCH_PAD_TAP)
        lifecycleScope.launch(Dispatchers.IO) {
            getTouchPadController()?.pressBack(context)
        }
    }

    override fun onTouchPadSurfaceViewScroll(
        context: Context,
        fingers: Int,
        direction: SwipeDirection
    ) {
        parentCallback.showItem(ButtonType.TOUCH_PAD_MOVEMENT)
        lifecycleScope.launch(Dispatchers.IO) {
            getTouchPadController()?.onTouchPadSurfaceViewScroll(context, fingers, direction)
        }
    }

    override fun onTouchPadSurfaceViewNavigate(context: Context, direction: SwipeDirection) {
        parentCallback.showItem(ButtonType.TOUCH_PAD_MOVEMENT)
        lifecycleScope.launch(Dispatchers.IO) {
            getTouchPadController()?.onTouchPadSurfaceViewNavigate(context, direction)
        }
    }

    override fun onTouchPadSurfaceViewTap(context: Context, fingers: Int) {
        parentCallback.showItem(ButtonType.TOUCH_PAD_TAP)
        lifecycleScope.launch(Dispatchers.IO) {
            getTouchPadController()?.onTouchPadSurfaceViewTap(context, fingers)
        }
    }

    private fun addTitleView(title: String) {
        MaterialTextView(requireContext()).also { titleView ->
            titleView.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_regular)
            titleView.gravity = Gravity.CENTER
            titleView.text = title
            titleView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.touch_pad_text_color
                )
            )
            titleView.textSize = 13f
            // These padding values are raw pixels, not dp.
            titleView.setPadding(3, 3, 3, 3)
            binding!!.gestureTitlesContainer.addView(titleView)
        }
    }

    /**
     * The safe cast yields null when there is no current device or the device is not a
     * `TouchpadController`.
     */
    private fun getTouchPadController(): TouchpadController? =
        App.currentDevice as? TouchpadController

    /**
     * Throws if the hosting activity does not implement PelreLixCallbacks.
     */
    private val parentCallback: PelreLixCallbacks
        get() = requireActivity() as PelreLixCallbacks

    // Adds one title line per gesture, filling the finger count, plural suffix and action label.
    private fun addGestureTitles(title: String, gestures: ArrayList<GestureDescription>) {
        gestures.forEach { gesture ->
            val fingers = gesture.fingerCount
            // For a two-finger gesture, `%d` becomes 2 and the plural argument becomes "s", which
            // is appended to the finger word.
            val plural = if (fingers > 1) "s" else ""
            val direction = getString(gesture.textRes)
            // The arguments fill the template's placeholders in this order: finger count, plural
            // suffix, action label.
            addTitleView(title.format(fingers, plural, direction))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view is not attached here; the fragment manager attaches the returned root itself.
        val fragmentBinding = TouchPadBinding.inflate(inflater, container, false)
        binding = fragmentBinding
        // Registers this fragment so the host can later reach the root view through
        // `getContentView`.
        parentCallback.attachContentProvider(this)
        // When ads are disabled, no hints are added and the surface gets no callback, so gestures
        // on it reach nothing here.
        if (parentCallback.isAdEnabled()) {
            getTouchPadController()?.getSelectItems()?.let { gestures ->
                if (binding!!.gestureTitlesContainer.childCount <= 0) {
                    if (gestures.isNotEmpty()) {
                        addGestureTitles("${getString(R.string.tap_with)} %d ${getString(R.string.finger)}%s ${getString(R.string.to)} %s", gestures)
                    }
                    // The long-tap line is added whenever the controller returns a non-null list,
                    // even an empty one. Its action text comes from the controller's back-title
                    // resource.
                    addTitleView((getString(R.string.long_tap_to) + " %s").format(getString(getTouchPadController()!!.getBackTitleRes())))
                    getTouchPadController()!!.getVolumeItems()?.let { scrollGestures ->
                        if (scrollGestures.isNotEmpty()) {
                            addGestureTitles("${getString(R.string.scroll_with)} %d ${getString(R.string.finger)}%s ${getString(R.string.to)} %s", scrollGestures)
                        }
                    }
                }
            }

            // This is the only place the surface callback is set. The long-tap, tap, scroll and
            // navigate callbacks above all depend on it.
            fragmentBinding.touchSurface.callback = this
        }
        return fragmentBinding.root
    }

    override fun onDestroyView() {
        // After this, any `ButtonsLayoutRunnable` still pending finds a null binding and does
        // nothing.
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Loading is turned on at every pause. `onResume` turns it off only when ads are enabled,
        // so otherwise it stays on.
        parentCallback.setLoading(true)
        super.onPause()
    }

    override fun onResume() {
        if (parentCallback.isAdEnabled()) {
            parentCallback.setLoading(false)
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (parentCallback.isAdEnabled()) {
            // A null list from the controller becomes an empty one, and then no buttons are built.
            val buttons: ArrayList<GestureItem> = getTouchPadController()?.getTapButtons() ?: ArrayList()
            if (buttons.isNotEmpty()) {
                // Posting to the container defers the work until after layout, when its width is
                // known for the text size.
                binding!!.btnsContainer.post(ButtonsLayoutRunnable(this, buttons))
            }
        }
    }

    // Shared listener for the surface buttons; the id selects the keyboard or the title action.
    class TouchpadClickListener(private val id: Int, private val parent: TouchpadFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Only ids 0 and 1 do anything. Id 1 sends the tag that `ButtonsLayoutRunnable` stored
            // on the clicked button.
            when (id) {

                DEFAULT_INDEX -> parent.parentCallback.refreshContent()
                DEFAULT_INDEX + 1 -> parent.parentCallback.sendKeyAndUpdateAdPower(v!!.tag.toString(), ButtonType.NORMAL_BUTTON)
            }
        }
    }
}
