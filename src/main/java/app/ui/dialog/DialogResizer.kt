package app.ui.dialog

import android.widget.LinearLayout
import app.ui.util.fadeIn

/**
 * Runs once the dialog's button row is laid out: adds the row to the measured content, sizes the
 * window to that and fades the content in.
 */
class DialogResizer(
    private val fragment: BindingDialogFragment<*>,
    private val buttonBar: LinearLayout
) : Runnable {
    override fun run() {
        val window = fragment.dialog?.window ?: return
        // This adds to the stored height, so it must run once per layout. For example, content
        // 600x400 and a bar of 700x120 give a 700x520 window.
        fragment.contentHeight += buttonBar.height
        if (fragment.contentWidth < buttonBar.width) fragment.contentWidth = buttonBar.width
        window.setLayout(fragment.contentWidth, fragment.contentHeight)
        fragment.binding.root.rootView.fadeIn()
    }
}
