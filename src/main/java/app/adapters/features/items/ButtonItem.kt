package app.adapters.features.items

import androidx.annotation.StringRes

/** A button of the touchpad's row: its label and the key name it sends. */
class ButtonItem(@StringRes val labelRes: Int, val tag: String) : GestureItem()
