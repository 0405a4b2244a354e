package app.utils.view

import android.view.View
import app.ui.util.openKeyboard

/** The keyboard field's name for the app.ui.util keyboard helper. */
object ViewExtensions {
    fun showKeyboard(view: View) = view.openKeyboard()
}
