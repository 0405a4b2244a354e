package app.adapters.capability

/**
 * Extra abilities a device offers on the remote page.
 */
enum class ButtonCapability {
    /**
     * The only value, so any capability check tests for this.
     */
    KEYBOARD
}
