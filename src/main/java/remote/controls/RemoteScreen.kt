/*
 * Gives the presenter the screen's button container, remote image view and floating menu, plus
 * inherited action and button callbacks.
 */
package remote.controls

import android.view.ViewGroup
import android.widget.ImageView
import com.github.clans.fab.FloatingActionMenu
import remote.controls.buttons.RemoteActions
import remote.controls.fab.ButtonListener

interface RemoteScreen: RemoteActions, ButtonListener {
    fun getButtonsContainer(): ViewGroup
    fun getRemoteImageView(): ImageView
    fun getFab(): FloatingActionMenu
}
