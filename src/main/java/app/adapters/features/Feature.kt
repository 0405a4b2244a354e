package app.adapters.features

import androidx.annotation.StringRes
import com.bravovik.remoteforstarsat.R

/**
 * The pages of the control screen; an adapter lists the ones a remote offers.
 */
enum class Feature(@StringRes val titleRes: Int) {
    /**
     * Reordering these changes each value's ordinal and the values() order.
     */
    REMOTE(R.string.feature_remote),
    TOUCH_PAD(R.string.feature_touch_pad),
    HELP_LEARN_MORE(R.string.feature_help),
    EXTERNAL_TV(R.string.feature_external_tv)
}
