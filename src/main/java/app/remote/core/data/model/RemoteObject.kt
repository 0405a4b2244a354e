package app.remote.core.data.model

import androidx.annotation.DrawableRes

/**
 * One remote of the picker. [name] is also its folder under assets/remotes. [bytes] is its XML:
 * the button layout and the encrypted key map; [codesMap] holds the decrypted key map
 * (key name -> Pronto hex) once the remote is opened.
 */
class RemoteObject(
    val name: String,
    @DrawableRes val drawableRes: Int,
    val bytes: ByteArray,
    val layoutBytes: ByteArray = bytes,
    var imageBytes: ByteArray? = null,
    val deviceType: DeviceType,
) {
    /**
     * Null until set from outside. Above, layoutBytes defaults to the very array passed as bytes,
     * not a copy, so a change to one shows in the other.
     */
    var codesMap: HashMap<String, String?>? = null
}
