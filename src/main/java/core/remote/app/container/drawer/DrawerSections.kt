/*
 * Only a SmartAdapter supplies its own drawer item, and getDrawerItem pairs it with the adapter
 * section id. addItemUnderSection appends the section header and then the item, each only if its
 * identifier is not yet in the drawer. A repeated call with the same ids therefore adds nothing.
 */
package core.remote.app.container.drawer

import app.adapters.RemoteAdapter
import com.bravovik.remoteforstarsat.R
import com.bravovik.remoteforstarsat.adapters.smart.base.SmartAdapter
import com.mikepenz.materialdrawer.model.SectionDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.nameRes
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView

/**
 * Places an adapter's own drawer item under the adapter section of the drawer.
 */
object DrawerSections {

    fun getDrawerItem(adapter: RemoteAdapter?): Pair<Long, IDrawerItem<*>>? =
        (adapter as? SmartAdapter)?.getDrawerItem()?.let { DrawerHelper.SECTION_ADAPTER to it }

    fun addItemUnderSection(slider: MaterialDrawerSliderView, sectionId: Long, item: IDrawerItem<*>) {
        // Looks the section up by identifier, so a second call does not add a second header.
        if (slider.adapter.getItemById(sectionId) == null) {
            slider.itemAdapter.add(SectionDrawerItem().apply {
                identifier = sectionId
                nameRes = R.string.drawer_device_section
            })
        }
        // An item whose identifier is already in the drawer is not appended again.
        if (slider.adapter.getItemById(item.identifier) == null)
            slider.itemAdapter.add(item)
    }
}
