package app.pelrelix.support

import androidx.viewpager2.widget.ViewPager2
import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.pelrelix.PelreLixActivity

/**
 * Listener that saves the selected page index
 */
class TabPageChangeListener(val activity: PelreLixActivity) :
    ViewPager2.OnPageChangeCallback() {

    /**
     * Saves the selected page index under "last_tab_idx"
     */
    override fun onPageSelected(position: Int) {
        // Throws when the shared preferences are unavailable, and every page selection overwrites
        // the index saved before.
        App.sharedPrefs
            .putInt("last_tab_idx", position)
    }

    /**
     * Left empty because only the selected page needs saving.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
