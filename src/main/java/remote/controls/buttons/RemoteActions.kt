package remote.controls.buttons

/**
 * What a press on the remote picture does.
 */
interface RemoteActions {
    /**
     * name is the button's name attribute from the remote's layout XML.
     */
    fun pressButton(name: String)
}
