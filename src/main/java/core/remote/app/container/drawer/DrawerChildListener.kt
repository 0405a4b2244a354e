/*
 * Gives drawer code the hosting screen's drawer view and its helper, and lets it blink an item or
 * close the screen.
 */
package core.remote.app.container.drawer

import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView

/**
 * The screen that hosts the drawer.
 */
interface DrawerChildListener {
    fun getDrawer(): MaterialDrawerSliderView
    fun blinkDrawerItem(identifier: Long)
    fun closeActivity()
    fun getDrawerHelper(): DrawerHelper
}
