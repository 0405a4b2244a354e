/*
 * Writes debug log lines tagged with the given class's simple name.
 */
package app.log

import android.util.Log

object AppLog {
    fun log(clazz: Class<*>, message: String) {
        Log.d(clazz.simpleName, message)
    }
}
