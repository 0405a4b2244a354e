package extensions.view

import android.view.View
import android.widget.TextView
import app.ui.util.fadeIn as uiFadeIn
import app.ui.util.showIfText

fun View.fadeIn() = uiFadeIn()
fun TextView.setOptionalText(text: String?) = showIfText(text)
