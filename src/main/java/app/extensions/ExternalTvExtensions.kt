package app.extensions

import android.view.View
import app.remote.common.prefs.PrefsStore
import app.ui.util.findChildElementsByTag
import app.ui.util.findElementsByTag
import app.ui.util.getUnformattedTextContent
import org.w3c.dom.Document
import org.w3c.dom.Element

// The names PelraTroFragment imports for the app.ui.util helpers.
fun Document.getElements(tag: String) = findElementsByTag(tag)
fun Element.getChildElements(tag: String) = findChildElementsByTag(tag)
fun Element.getValue(): String = getUnformattedTextContent()
fun PrefsStore.getSafetyString(key: String): String? = getString(key)
fun PrefsStore.getSafetyBoolean(key: String): Boolean = getBoolean(key)
fun View.show() = visibility.let { visibility = View.VISIBLE }
fun View.hide(visibility: Int = View.GONE) { this.visibility = visibility }
