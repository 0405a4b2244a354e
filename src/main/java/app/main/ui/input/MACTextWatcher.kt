package app.main.ui.input

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.Locale

/**
 * Keeps a typed MAC address in upper case, whatever separators it uses.
 */
class MACTextWatcher(private val edit: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // Locale.ROOT keeps casing independent of the device language.
        val upper = s.toString().uppercase(Locale.ROOT)
        // replace() fires this watcher again; the comparison ends that second call.
        if (upper != s.toString()) s.replace(0, s.length, upper)
    }
}
