package core.utils.android

import android.content.Context
import androidx.annotation.StringRes
import app.remote.common.prefs.PrefsStore
import app.ui.util.showToastRes

fun PrefsStore.readBoolean(key: String): Boolean = getBoolean(key)
fun PrefsStore.readInt(key: String): Int = getInt(key)
fun PrefsStore.readString(key: String): String? = getString(key)
fun Context.showToast(@StringRes res: Int) = showToastRes(res)
