package learnmore

import android.view.View
import com.bravovik.remoteforstarsat.learnmore.LearnMoreActivity

class TabPaddingUpdater( val activity: LearnMoreActivity,
                         val view: View) : Runnable {
    /**
     * Must run after tabsContainer is measured; posted earlier, measuredHeight is 0 and the
     * content gets no top padding.
     */
    override fun run() {
        // Get the measured height of the tabsContainer
        val tabsContainer = activity.binding.tabsContainer
        activity.topPadding = tabsContainer.measuredHeight

        // Use the tabs container height as top padding, so the content starts below the tabs.
        view.setPadding(
            view.paddingLeft,
            activity.topPadding!!,
            view.paddingRight,
            view.paddingBottom
        )
    }


}
