package app.main.ui.input

import android.text.Editable
import android.text.TextWatcher
import com.bravovik.remoteforstarsat.views.KeyboardTextEdit

/**
 * Reports each edit of the field to its typing callback: the text just typed and the whole text.
 */
class KeyboardTextWatcher(private val edit: KeyboardTextEdit) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val text = s ?: return
        // The pair is the inserted span and the whole text, e.g. typing "c" after "ab" gives "c"
        // and "abc". A deletion gives an empty span.
        edit.textChangedCallback?.invoke(text.subSequence(start, start + count).toString(), text.toString())
    }

    override fun afterTextChanged(s: Editable?) {}
}
