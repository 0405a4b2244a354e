/*
 * Moves on from remote preparation, but only while the activity is resumed; in any other state it
 * does nothing. It dismisses the loading dialog, clears the pending-click flag and reads the saved
 * session-state name. SMART opens SearchActivity. Any other state installs a new IrAdapter as the
 * current device, with no connection, and opens PelreLixActivity.
 */
package app.zenveza.tasks

import android.content.Intent
import androidx.lifecycle.Lifecycle
import app.adapters.ir.IrAdapter
import app.session.SessionState
import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.R
import com.bravovik.remoteforstarsat.pelrelix.PelreLixActivity
import com.bravovik.remoteforstarsat.zenveza.ZenveZaActivity
import com.bravovik.remoteforstarsat.search.SearchActivity

class RemotePopReadyTask(private val activity: ZenveZaActivity) {
    suspend fun run() {
        if(activity.lifecycle.currentState == Lifecycle.State.RESUMED) {
            activity.loadingDialog?.dismiss()
            activity.isItemClickPending = false
            // decide what activity to open
            val currSession = SessionState.valueOf(
                App.sharedPrefs.getString("curr_session_state_name")!!
            )
            if(currSession == SessionState.SMART) {
                val intent = Intent(activity, SearchActivity::class.java)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.freeze)
            } else {
                App.currentDevice = IrAdapter()
                App.currentConnection = null
                val intent = Intent(activity, PelreLixActivity::class.java)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.freeze)
            }
        }
    }
}
