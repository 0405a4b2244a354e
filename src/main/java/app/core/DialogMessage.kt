package app.core

import android.content.Context
import androidx.annotation.StringRes
import java.io.Serializable

/**
 * A dialog text given either as a string resource or as literal text; the literal text wins.
 */
class DialogMessage(@StringRes val res: Int?, val text: String?) : Serializable {
    /**
     * res!! throws when both are null, so at least one must be set.
     */
    fun toText(context: Context): String = text ?: context.getString(res!!)
}
