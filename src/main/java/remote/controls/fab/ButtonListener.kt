package remote.controls.fab

/**
 * What the capability buttons of the remote page do: open the keyboard field.
 */
interface ButtonListener {
    /**
     * Called after the capability menu has started closing.
     */
    fun openKeyboard()
}
