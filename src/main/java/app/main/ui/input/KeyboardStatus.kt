package app.main.ui.input

/**
 * What happened to the keyboard field.
 */
enum class KeyboardStatus {
    /**
     * The only status: the field reports just its dismissal.
     */
    Dismissed
}
