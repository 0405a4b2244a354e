package remote.controls.fab

import android.view.View
import com.github.clans.fab.FloatingActionMenu

/**
 * A capability button: closes the menu and runs the capability.
 */
class CapabilityFabClickListener(private val listener: ButtonListener, private val menu: FloatingActionMenu) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The menu is closed, animated, before the keyboard opens.
        menu.close(true)
        listener.openKeyboard()
    }
}
