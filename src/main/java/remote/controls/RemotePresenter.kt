package remote.controls

import android.graphics.BitmapFactory
import androidx.fragment.app.Fragment
import app.core.ScreenMetrics
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bravovik.remoteforstarsat.App
import remote.controls.buttons.RemoteActions
import remote.controls.buttons.RemoteButtons
import remote.controls.fab.ButtonListener

class RemotePresenter(var callback: RemoteScreen) : RemoteActions, ButtonListener {

    var scale: Double = 0.0
    var buttons = RemoteButtons(this)

    /**
     * Loads the bitmap to the ImageView of the fragment (__remote image view__)
     *
     * @return A Pair of ,first the image view width, and second, the image view height
     */
    fun loadScaledBitmap(fragment: Fragment, screenFactor: Double): Pair<Int, Int> {
        // get the width the screen should occupy
        val remoteWidth = (ScreenMetrics.screenWidth * screenFactor).toInt()
        // create bitmap
        val imageBytes = App.orCreateAppRepository!!.imageBytes!!
        // The bitmap must decode; a null result fails on width below.
        val bitImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        val bitWidth = bitImage.width.toDouble()
        val bitHeight = bitImage.height.toDouble()
        // Scale is image pixels to screen pixels, e.g. 918 px wide target over a 1080 px bitmap
        // gives 0.85; the buttons use the same value.
        scale = remoteWidth.toDouble() / bitWidth
        // Height keeps the aspect ratio: a 1600 px tall bitmap at 0.85 gives 1360.
        val scaledRealHeight = (bitHeight * scale).toInt()
        Glide.with(fragment)
                .asDrawable()
                .load(bitImage)
                .apply(RequestOptions().override(remoteWidth, scaledRealHeight))
                .into(callback.getRemoteImageView())
        return Pair(remoteWidth,scaledRealHeight)
    }

    override fun pressButton(name: String) {
        callback.pressButton(name)
    }

    override fun openKeyboard() {
        callback.openKeyboard()
    }
}
