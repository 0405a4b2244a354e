package com.bravovik.remoteforstarsat.views

import android.view.View
import com.bravovik.remoteforstarsat.views.customswitchview.CustomSwitchView

/**
 * Click on a labelled part of a view: 1 and 2 are the start and end labels of a CustomSwitchView,
 * which select that side of the switch.
 */
class TabClickListener(private val index: Int, private val view: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            // Index 0 and any index above 2 do nothing.
            0 -> {}
            // false is the start side, true the end side; a view that is not a CustomSwitchView is
            // ignored.
            1 -> (view as? CustomSwitchView)?.switchView?.isChecked = false
            2 -> (view as? CustomSwitchView)?.switchView?.isChecked = true
        }
    }
}
