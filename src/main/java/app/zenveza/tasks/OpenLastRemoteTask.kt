/*
 * Reopens the remote the user last picked by reading its saved name, finding the first adapter
 * item with that name and replaying a click on it, returning true only when such an item exists.
 * The startup-ready flag is cleared first in every case, even when nothing is found.
 */
package app.zenveza.tasks

import com.bravovik.remoteforstarsat.App
import com.bravovik.remoteforstarsat.zenveza.ZenveZaActivity

class OpenLastRemoteTask(val activity: ZenveZaActivity) {

    suspend operator fun invoke() : Boolean {
        ZenveZaActivity.isStartupReady = false
        var isSuccess = false
        val lastRemoteName = App.sharedPrefs.getString(
            "last_remote_name"
        )
        if(lastRemoteName != null) {
            val remoteObjs = activity.zenveZaAdapter.remoteObjs
            val lastRemoteObj = remoteObjs.find { r -> r.name == lastRemoteName }
            if(lastRemoteObj != null) {
                isSuccess = true
                // fake click on an item
                activity.isItemClickPending = false
                activity.onItemClick(lastRemoteObj, false)
            }
        }
        return isSuccess
    }
}
