package com.bravovik.remoteforstarsat.pelrelix.states.irs

import android.graphics.Rect
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.adapters.RemoteAdapter
import app.adapters.ir.IrAdapter
import app.adapters.features.Feature
import remote.controls.RemoteFragment
import core.remote.app.container.states.ContainerCallback
import core.remote.app.container.states.ContainerState
import app.remote.core.data.model.DeviceType
import app.ui.dialog.DialogFactory
import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.R
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation

/**
 * Base state for IR devices: gates TV keys behind a one-time TV selection and shows a one-time
 * hint on a new TV button.
 */
abstract class PelreLixIRParentState(override var callback: ContainerCallback) : ContainerState {

    /**
     * View tags and key names that count as TV keys for both the hint and the TV-selection check.
     */
    private var remoteKeys = arrayOf(
        "tv_power",
        "tv_source",
        "tv_mute",
        "+vol",
        "-vol"
    )

    override val appState: RemoteAdapter?
        get() = App.currentDevice as IrAdapter?

    override fun showFragment(fragment: Fragment) {
        try {
            if (fragment is RemoteFragment) {
                if (!App.sharedPrefs.getBoolean("tv_remote_balloon_shown")) {
                    // The flag is saved before the balloon is built, so the hint is tried only
                    // once even if no matching view is fully visible.
                    App.sharedPrefs.putBoolean("tv_remote_balloon_shown", true)
                    // Posted so the children are measured and laid out before their visible
                    // rectangles are read.
                    fragment.getButtonsContainer().post(Runnable {
                        for (view in fragment.getButtonsContainer().children) {

                            // check if this view has a tag equal to any String in the array
                            if (!remoteKeys.contains(view.tag)) continue

                            // Get the global visible rectangle of the view
                            val globalVisibleRect = Rect()
                            val isVisible = view.getGlobalVisibleRect(globalVisibleRect)

                            // Compare the visible rectangle with the view's actual height and width
                            if (isVisible && view.height == globalVisibleRect.height() && view.width == globalVisibleRect.width()) {
                                val builder = Balloon.Builder(view.context)
                                builder.setArrowSize(10)
                                builder.setWidth(Int.MIN_VALUE)
                                builder.setHeight(Int.MIN_VALUE)
                                builder.arrowPosition = 0.5f
                                builder.setPadding(12)
                                builder.setCornerRadius(4.0f)
                                builder.backgroundColor = ContextCompat.getColor(
                                    view.context,
                                    R.color.apple_idle_color
                                )
                                builder.setArrowOrientation(ArrowOrientation.TOP)
                                builder.setText(view.context.getString(R.string.new_button_added))
                                builder.setTextColorResource(android.R.color.black)
                                builder.setBalloonAnimation(BalloonAnimation.FADE)
                                builder.autoDismissDuration = 8000L
                                builder.setTextTypeface(
                                    ResourcesCompat.getFont(
                                        view.context,
                                        R.font.roboto_regular
                                    )!!
                                )
                                builder.build().showAlignBottom(view)
                                // At most one balloon is shown: the first fully visible matching
                                // button.
                                break
                            }
                        }
                    })
                }
            }
        } catch (e: java.lang.Exception) {
            // Any failure, such as missing shared prefs or a null font, is printed and the hint is
            // skipped.
            println(e)
        }
    }

    /**
     * IR states take no action on async key input.
     */
    override suspend fun sendText(newKey: String, fullString: String) {
    }

    override val activity: AppCompatActivity
        get() = callback.getHostActivity()

    override fun canHandleKeys(): Boolean {
        return true
    }

    /**
     * Returns true when the key may be sent. On a set-top box, a TV key pressed before any TV was
     * ever selected opens a dialog offering the EXTERNAL_TV feature and returns false, unless that
     * feature is already active. A null repository or null current feature also returns false.
     */
    fun ensureTvSelected(key: String): Boolean {
        // Ensure that the repository is not null
        return App.orCreateAppRepository?.let { appRepository ->
            // Check if the device is a Set-Top Box
            if (appRepository.deviceType == DeviceType.SET_TOP_BOX) {
                // Check if a TV has been selected at least once
                val hasSelectedTV = App.sharedPrefs.getBoolean("tv_selected_at_least_once")
                // If TV has not been selected at least once and key is in remoteKeys
                if (!hasSelectedTV && remoteKeys.contains(key)) {
                    // Get the current feature, null check included
                    return callback.getCurrentFeature()?.let { feature ->
                        // Check if the current feature is not an external TV
                        if (feature != Feature.EXTERNAL_TV) {
                            // Prompt the user to select a TV
                            DialogFactory.buildDialog(
                                callback.getHostActivity(),
                                R.string.select_tv_title,
                                R.string.select_tv_msg,
                                R.string.select,
                                R.string.back,
                                negativeCb = UnitLambda,
                                positiveCb = { callback.selectFeature(Feature.EXTERNAL_TV, null) })
                                .show()
                            // This return exits ensureTvSelected itself, not only the let block.
                            return false // Do not proceed if the user needs to select a TV
                        }
                        // If the feature is external TV, proceed
                        true
                    } ?: false // Do not proceed if the feature is null
                }
                // If TV has been selected at least once or key not in remoteKeys, proceed
                true
            } else {
                // If not a Set-Top Box, proceed
                true
            }
        } ?: false // Do not proceed if the repository is null
    }

}
