package com.bravovik.remoteforstarsat.userinteraction

/**
 * Which button closed a MessageDialog.
 */
enum class UserInteractionAction {
    /**
     * Only the two buttons; there is no neutral value.
     */
    POSITIVE, NEGATIVE
}
