package core.remote.app.container.drawer

import com.bravovik.remoteforstarsat.R
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView

/**
 * What the drawer header shows for a drawer.
 */
class DrawerHeaderSetup(val slider: MaterialDrawerSliderView) {
    /**
     * Read from the slider's context on every access, so it follows the current locale.
     */
    val title: String
        get() = slider.context.getString(R.string.app_name)
}
