/*
 * Defines the three session states, each giving a string resource id as its CustomSwitchView item
 * id; their names are the strings SessionStateManager writes to shared preferences.
 */
package app.session

import androidx.annotation.StringRes
import com.bravovik.remoteforstarsat.R
import com.bravovik.remoteforstarsat.views.customswitchview.CustomSwitchView
import java.io.Serializable

enum class SessionState : Serializable, CustomSwitchView.Item {

    SMART {
        @StringRes
        override val itemId = R.string.session_state_smart
    },
    IR {
        @StringRes
        override val itemId = R.string.session_state_ir
    },
    INPUT {
        @StringRes
        override val itemId = R.string.session_state_ir_wave
    };

    companion object
}
