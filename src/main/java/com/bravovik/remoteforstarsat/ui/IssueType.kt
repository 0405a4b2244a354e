package com.bravovik.remoteforstarsat.ui

import androidx.annotation.StringRes
import com.bravovik.remoteforstarsat.R

/**
 * The problems the "if for some reason" help line is shown for.
 */
enum class IssueType(@StringRes val textRes: Int) {
    /**
     * textRes is the help line's text for this problem.
     */
    WAKE_UP(R.string.if_for_some_reason_wake_up)
}
