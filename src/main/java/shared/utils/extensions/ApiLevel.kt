package shared.utils.extensions

import android.os.Build

/** True from Android 4.4 (KitKat), the first release with the ConsumerIrManager API. */
fun isNewApi(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
