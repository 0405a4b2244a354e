package core.remote.app.container.drawer

import android.view.View
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem

/**
 * The drawer's item click listener; the helper opens the item's screen.
 */
class DrawerItemClickListener(private val helper: DrawerHelper) : (View?, IDrawerItem<*>, Int) -> Boolean {
    /**
     * view and position are ignored; returns what the helper returns, and false lets the drawer
     * close.
     */
    override fun invoke(view: View?, drawerItem: IDrawerItem<*>, position: Int): Boolean =
        helper.onItemClick(drawerItem)
}
