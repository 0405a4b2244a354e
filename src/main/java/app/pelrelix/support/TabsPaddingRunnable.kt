package app.pelrelix.support

import android.view.View
import com.bravovik.remoteforstarsat.pelrelix.PelreLixActivity

/**
 * Sets the view's top padding to the height of the tabs container
 */
class TabsPaddingRunnable(
    val activity: PelreLixActivity,
    val view: View
) : Runnable {

    override fun run() {

        // store the tabs container height as the top padding
        val tabsHeight = activity.binding.tabsContainer.measuredHeight
        // Holds the height measured at run time, which is zero if the tabs container has not been
        // measured yet.
        activity.topPadding = tabsHeight
        view.setPadding(view.paddingLeft, activity.topPadding!!, view.paddingRight, view.paddingBottom)
    }
}
