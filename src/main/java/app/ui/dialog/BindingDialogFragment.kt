/*
 * A dialog fragment base that wraps a subclass-supplied view binding in an AlertDialog and sizes
 * the window to fit the measured content. onCreateDialog calls createBinding, then hands the
 * builder to setupDialog with the screen width less a margin. On the first onResume the root is
 * made transparent and resizeDialog measures the content, caps wide text, optionally squares and
 * clamps the size, and sets the window layout. When a button is visible, further sizing is posted
 * to DialogResizer on the button bar; otherwise the root is faded in at once. onCloseListener runs
 * on both cancel and dismiss.
 */
package app.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout
import com.bravovik.remoteforstarsat.R
import app.core.ScreenMetrics
import app.ui.util.fadeIn

/**
 * Reusable dialog fragment.
 */
abstract class BindingDialogFragment<T : ViewBinding> : DialogFragment() {

    /**
     * Set here and cleared in onResume, while resumed does the reverse, so the pair records
     * whether the dialog is currently showing.
     */
    var dismissed = false
    var resumed = false
    /**
     * Filled by resizeDialog from the root's unconstrained measurement and then passed to the
     * window layout.
     */
    var contentWidth: Int = 0
    var contentHeight: Int = 0
    /**
     * Limits the hiding and resizing in onResume to the first resume; later resumes keep the size
     * already set.
     */
    private var firstShow = true
    var onCloseListener: (() -> Unit)? = null

    /**
     * Assigned in onCreateDialog before setupDialog runs, so subclasses may use it there; reading
     * it earlier throws.
     */
    lateinit var binding: T

    override fun dismiss() {
        dismissed = true
        resumed = false
        super.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = getActivity() ?: throw IllegalStateException("Activity cannot be null")
        binding = createBinding()

        val builder = AlertDialog.Builder(activity,
            R.style.SelfSizedDialogTheme
        )

        builder.setView(binding.root)

        // The width passed on is screen width minus the margin dimension, for example 1080 minus
        // 64 gives 1016.
        setupDialog(
            builder,
            ScreenMetrics.width() - resources.getDimensionPixelSize(R.dimen.normalize_dialog_margin)
        )

        return builder.create()
    }

    override fun onCancel(dialog: DialogInterface) {
        onCloseListener?.invoke()
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        onCloseListener?.invoke()
        super.onDismiss(dialog)
    }

    abstract fun createBinding(): T

    /**
     * Whether the dialog window dims what lies behind it.
     * To disable dimming, override it like so:
     * ```
     * override val isDimBehind = false
     * ```
     */
    open val isDimBehind: Boolean = true

    /**
     * When true, the content width is raised to at least the content height.
     */
    open fun isMinHeightEnforced(): Boolean {
        return false
    }

    open fun getTypeface(): Typeface? = null

    /**
     * Use this function to setup the dialog parameters.
     *
     * @param builder A valid dialog builder
     * @param parentWidth The parent container's width
     */
    abstract fun setupDialog(builder: AlertDialog.Builder, parentWidth: Int)

    /**
     * Caps the height 50 below ScreenMetrics.maxHeight: with a maximum of 1000, content 1200 tall
     * becomes 950, while 900 is left alone.
     */
    private fun clampContentHeight() {
        val maxHeight = ScreenMetrics.maxHeight.value.toInt() - 50
        if(contentHeight > maxHeight) contentHeight = maxHeight
    }

    override fun onResume() {
        super.onResume()

        resumed = true
        dismissed = false

        if(!isDimBehind) dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        val rv = binding.root.rootView
        if(firstShow) {
            // The root starts transparent and is revealed by fadeIn in resizeDialog's branch
            // without buttons.
            rv.alpha = 0.0f
            firstShow = false
            resizeDialog()
        }
    }

    /**
     * Measures the content and sizes the dialog window to fit it.
     */
    fun resizeDialog() {
        if(dialog != null) {
            val window: Window = dialog!!.window!!
            window.setLayout(0, 0)
            // limit text width
            limitTextWidths(
                binding.root,
                ScreenMetrics.width() - resources.getDimensionPixelSize(R.dimen.normalize_dialog_margin)
            )

            // now calculate again
            binding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            contentHeight = binding.root.measuredHeight
            contentWidth = binding.root.measuredWidth

            // This only ever widens: content 300 wide and 500 tall becomes 500 by 500, while
            // content wider than tall keeps its width.
            if(isMinHeightEnforced() && contentHeight > contentWidth) {
                contentWidth = contentHeight
            }

            clampContentHeight()

            val alertDialog = dialog as AlertDialog
            val pos = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            val neg = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)

            // If either button shows, a DialogResizer is posted on the button bar so it runs after
            // that layout pass, and the window still gets the content size right away.
            val shouldInternalResize = pos.isVisible || neg.isVisible
            if(shouldInternalResize) {
                if(getTypeface() != null) {
                    pos.typeface = getTypeface()
                    neg.typeface = getTypeface()
                }
                val parent = pos.parent as LinearLayout

                parent.post(DialogResizer(this, parent))
                window.setLayout(contentWidth, contentHeight)
            } else {
                window.setLayout(contentWidth, contentHeight)
                binding.root.rootView.fadeIn()
            }
        }
    }

    /**
     * Walks the tree depth first and sets maxWidth on each TextView whose unconstrained width is
     * above the limit; narrower text is untouched, and a TextInputLayout subtree is not entered.
     */
    private fun limitTextWidths(view: View, maxTextWidth: Int) {
        if (view is TextInputLayout) {
            contentHeight += 10
            return
        }

        if (view is ViewGroup) {
            // Recursively process each child view.
            for (child in view.children) {
                limitTextWidths(child, maxTextWidth)
            }
        } else if (view is TextView) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val viewWidth = view.measuredWidth
            // If the TextView's width exceeds the maxWidth, set its maximum width.
            if (viewWidth > maxTextWidth) {
                view.maxWidth = maxTextWidth
            }
        }
    }
}
