package remote.controls.buttons

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.util.findElementsByTag
import com.bravovik.remoteforstarsat.R
import java.io.ByteArrayInputStream
import javax.xml.parsers.DocumentBuilderFactory

/**
 * Lays the remote's buttons over its picture. The layout is the remote's XML: each
 * `<button name x y w h/>` is a box in picture pixels; [scale] turns them into screen pixels. A
 * button is a clickable key showing and tagged with the key name it sends.
 */
class RemoteButtons(private val actions: RemoteActions) {

    fun loadButtons(container: ViewGroup, layoutBytes: ByteArray?, scale: Double) {
        // Old buttons are removed before the null check, so a null layout leaves the container
        // empty.
        container.removeAllViews()
        val doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(ByteArrayInputStream(layoutBytes ?: return))
        for (element in doc.findElementsByTag("button")) {
            // Example: x="120" at scale 0.5 gives a 60 px margin, with fractions truncated. A
            // non-numeric attribute throws NumberFormatException.
            fun size(attr: String) = (element.getAttribute(attr).toDouble() * scale).toInt()
            val button = LayoutInflater.from(container.context).inflate(R.layout.item_remote_key, container, false) as TextView
            button.tag = element.getAttribute("name")
            button.text = element.getAttribute("name")
            // Sends the tag, not the text, so the key name is kept even if the shown text changes.
            button.setOnClickListener { actions.pressButton(it.tag as String) }
            container.addView(button, FrameLayout.LayoutParams(size("w"), size("h")).also {
                it.leftMargin = size("x")
                it.topMargin = size("y")
            })
        }
    }
}
