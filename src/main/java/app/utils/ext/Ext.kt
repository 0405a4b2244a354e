package app.utils.ext

import android.view.View
import app.remote.common.prefs.PrefsStore
import app.ui.util.fadeIn as uiFadeIn
import app.ui.util.findChildElementsByTag
import app.ui.util.findElementsByTag
import app.ui.util.getUnformattedTextContent
import org.w3c.dom.Document
import org.w3c.dom.Element

fun PrefsStore.readString(key: String): String? = getString(key, null)
fun Document.getElements(tag: String): ArrayList<Element> = findElementsByTag(tag)
fun Element.getChildElements(tag: String): ArrayList<Element> = findChildElementsByTag(tag)
fun Element.textValue(): String = getUnformattedTextContent()
fun View.fadeIn() = uiFadeIn()
