package core.remote.app.container.drawer

import android.content.Intent
import com.bravovik.remoteforstarsat.R
import com.bravovik.remoteforstarsat.about.AboutActivity
import com.bravovik.remoteforstarsat.learnmore.LearnMoreActivity
import com.bravovik.remoteforstarsat.noads.NoAdsActivity
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.nameRes
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import kotlinx.coroutines.delay
import learnmore.LearnMoreBundle
import app.session.SessionState
import com.bravovik.remoteforstarsat.App

/**
 * Fills the control screen's drawer and opens the screen of a clicked item.
 */
class DrawerHelper(private val listener: DrawerChildListener) {

    companion object {
        /**
         * Identifiers must differ from each other and from SECTION_ADAPTER, since items are looked
         * up by identifier.
         */
        const val ITEM_LEARN_MORE = 1L
        const val ITEM_NO_ADS = 2L
        const val ITEM_ABOUT = 3L
        /** The section the current adapter's own items go under. */
        const val SECTION_ADAPTER = 10L
    }

    fun setDrawerItems(slider: MaterialDrawerSliderView) {
        // The order here is the drawer order.
        slider.itemAdapter.add(
            item(ITEM_LEARN_MORE, R.string.drawer_learn_more),
            item(ITEM_NO_ADS, R.string.drawer_no_ads),
            item(ITEM_ABOUT, R.string.drawer_about)
        )
    }

    private fun item(id: Long, name: Int) = PrimaryDrawerItem().apply {
        identifier = id
        nameRes = name
        // Not selectable, so a click opens a screen without leaving the item marked.
        isSelectable = false
    }

    /** Opens the screen of the clicked item; false lets the drawer close. */
    fun onItemClick(drawerItem: IDrawerItem<*>): Boolean {
        val activity = listener.getDrawer().context
        val screen = when (drawerItem.identifier) {
            ITEM_LEARN_MORE -> LearnMoreActivity::class.java
            ITEM_NO_ADS -> NoAdsActivity::class.java
            ITEM_ABOUT -> AboutActivity::class.java
            else -> return false
        }
        val intent = Intent(activity, screen)
        // Learn more opens on the tab of the current session.
        if (screen == LearnMoreActivity::class.java) intent.putExtra("learn_more_bundle", LearnMoreBundle(currentSessionState()))
        activity.startActivity(intent)
        // Always false, so the drawer closes after every click.
        return false
    }

    /**
     * Throws if no session state name is saved or it is not a SessionState.
     */
    private fun currentSessionState() = SessionState.valueOf(App.sharedPrefs.getString("curr_session_state_name")!!)

    /** Draws attention to an item by selecting it on and off. */
    suspend fun blinkItem(slider: MaterialDrawerSliderView, identifier: Long) {
        // Three on-off cycles of 300 ms each way, 1.8 s in all; cancelling the caller's coroutine
        // stops it at a delay.
        repeat(3) {
            // false: selecting does not fire the click listener, so the item's screen is not
            // opened.
            slider.setSelection(identifier, false)
            delay(300)
            slider.selectExtension.deselect()
            delay(300)
        }
    }
}
