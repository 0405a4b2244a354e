/*
 * A text field that drives the soft keyboard from its own visibility and focus. Becoming visible
 * requests focus and opens the keyboard. Becoming GONE, losing focus or releasing Back hides it
 * through dismiss. Only Back posts Dismissed to status. Program-set text goes through
 * setTextWithoutReport, which detaches the shared KeyboardTextWatcher for the change so the
 * watcher never sees it.
 */
package com.bravovik.remoteforstarsat.views

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.bravovik.remoteforstarsat.R
import app.main.ui.input.KeyboardStatus
import app.main.ui.input.KeyboardTextWatcher
import app.ui.util.openKeyboard

class KeyboardTextEdit(context: Context, attrs: AttributeSet) :
    AppCompatEditText(context, attrs) {

    // our status data
    private val statusData = MutableLiveData<KeyboardStatus>()
    /**
     * The mutable holder itself is exposed, so outside code can post values too.
     */
    val status: MutableLiveData<KeyboardStatus>
        get() = statusData

    // text watcher + listener
    var textChangedCallback: ((String, String) -> Unit)? = null
    private val textWatcher = KeyboardTextWatcher(this)

    companion object {
        @JvmStatic
        fun dismiss(
            keyboardTextEdit: KeyboardTextEdit,
            defaultText: Boolean = false,
            flags: Int = NO_FLAGS
        ) {
            // The flag overrides the argument. With flags = 1 (CANT_SET_DEFAULT_TEXT), a call with
            // defaultText = true still leaves the text unchanged.
            var isDefaultText = defaultText
            if (isFlagSet(
                    flags,
                    CANT_SET_DEFAULT_TEXT
                )
            ) {
                isDefaultText = false
            }

            // Going GONE triggers onVisibilityChanged, which hides the keyboard.
            keyboardTextEdit.visibility = GONE
            // Dropping the callback stops later edits from being reported to the old owner.
            keyboardTextEdit.textChangedCallback = null
            if (isDefaultText) {
                keyboardTextEdit.setTextWithoutReport("Type...")
            }
        }

        // Bit test. With flags 1 and flag 1, the result is 1 and 1 = 1, so the flag is set; with
        // flags 0, the result is 0.
        private fun isFlagSet(flags: Int, flag: Int): Boolean = (flags and flag) != 0

        private const val CANT_SET_DEFAULT_TEXT: Int = 1
        const val NO_FLAGS = 0

    }

    init {
        setTextIsSelectable(false)
        // init the text watcher
        addTextChangedListener(textWatcher)
        setTextWithoutReport("Type...")
        // This runs after setTextWithoutReport turned the text black, so the placeholder starts in
        // tf_color.
        setTextColor(ContextCompat.getColor(context, R.color.tf_color))
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        if (visibility == GONE) {
            // on gone: hide the keyboard
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(windowToken, 0)
        } else {
            requestFocus()
            openKeyboard()
        }
    }

    /**
     * Any selection the user makes collapses to a cursor after the last character; null text gives
     * position 0.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // Set the cursor to be after the last character
        setSelection(text?.length ?: 0)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if (focused) {
            setSelection(text?.length ?: 0)
        } else {
            // on focus lost
            dismiss(this, defaultText = false, flags = CANT_SET_DEFAULT_TEXT)
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            // back released: hide and report the dismissal
            dismiss(this, defaultText = false, flags = CANT_SET_DEFAULT_TEXT)
            // postValue delivers on the main thread later, not inside this call.
            statusData.postValue(KeyboardStatus.Dismissed)
        }
        // The super result is returned, so the Back event is not consumed here.
        return super.onKeyPreIme(keyCode, event)
    }


    fun setTextWithoutReport(str: String) {
        // The watcher is detached around setText, so this change skips it.
        this.removeTextChangedListener(textWatcher)
        setText(str)
        setTextColor(Color.BLACK)
        this.addTextChangedListener(textWatcher)
    }

}
