package app.adapters.features.touchpad

import androidx.annotation.StringRes

/** One touchpad gesture shown to the user: what it does and with how many fingers. */
class GestureDescription(@StringRes val textRes: Int, val fingerCount: Int)
