package core.remote.app.ads.power

/**
 * The kinds of press; [key] names the remote config value that is the press's ad power.
 */
enum class ButtonType(val key: String) {
    /**
     * Each key is a remote config name; renaming one changes which value is read.
     */
    NORMAL_BUTTON("ad_power_normal_button"),
    KEYBOARD_TYPE("ad_power_keyboard_type"),
    TOUCH_PAD_TAP("ad_power_touch_pad_tap"),
    TOUCH_PAD_MOVEMENT("ad_power_touch_pad_movement")
}
