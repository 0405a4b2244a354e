/*
 * Fills the remote picker carousel. It loads the remote objects on the IO dispatcher, appends a
 * missing_remote placeholder card, and installs a new ZenveZaAdapter holding that list. The
 * adapter is wrapped for infinite scrolling, and the carousel's transition time and scale/alpha
 * transformer are set. When the repository returns null, it returns false and leaves the views
 * untouched.
 */
package app.zenveza.tasks

import app.remote.core.data.model.DeviceType
import app.remote.core.data.model.RemoteObject
import app.remote.core.zenveza.transform.CarouselItemTransformer
import com.bravovik.remoteforstarsat.R
import com.bravovik.remoteforstarsat.zenveza.ZenveZaActivity
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter
import com.yarolegovich.discretescrollview.transform.Pivot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetListViewTask(val activity: ZenveZaActivity) {

    suspend operator fun invoke(): Boolean {
        // get remote objects to display + the missing_remote placeholder as last card
        var isOperationSucceed = true
        val remoteRepo = activity.remoteRepository
        // Only the repository read runs off the main thread; the view changes below run back on
        // the caller's dispatcher.
        val remoteObjs = withContext(Dispatchers.IO) {
            remoteRepo.getRemoteObjs(activity)
        }
        if (remoteObjs != null) {
            // add the missing_remote placeholder as last card
            val missingRemote = RemoteObject("missing_remote", R.drawable.missing_remote, ByteArray(0), deviceType = DeviceType.TV)
            remoteObjs.add(missingRemote)
            //  update list with remote object array
            activity.zenveZaAdapter = ZenveZaAdapter(activity)
            activity.zenveZaAdapter.remoteObjs = remoteObjs
            // Stable ids must be set before the adapter gains observers, which the wrapper
            // attached below adds, so this call has to come first.
            activity.zenveZaAdapter.setHasStableIds(true)

            //  wrap the adapter for infinite scrolling
            val wrapperAdapter: InfiniteScrollAdapter<*> = InfiniteScrollAdapter(activity.zenveZaAdapter)
            activity.binding.remotePickerView.adapter = wrapperAdapter
            activity.binding.remotePickerView.setOffscreenItems(2)

            //  setting transition effect's parameters
            activity.binding.remotePickerView.setItemTransitionTimeMillis(50)
            activity.binding.remotePickerView.setItemTransformer(
                CarouselItemTransformer()
                    .apply {
                        minScale = 0.6f
                        val pivot = Pivot.X.CENTER.create()
                        // Pivot.X.CENTER creates an X-axis pivot, so this check keeps pivotX from
                        // ever holding a Y-axis pivot.
                        require(pivot.axis == Pivot.AXIS_X) { "You passed a Pivot for wrong axis." }
                        pivotX = pivot
                        // With minScale 0.6, this gives 1.0 - 0.6 = 0.4, the span the card scale
                        // can shrink over.
                        maxMinDiff = 1.0f - minScale
                        minAlpha = 0.65f
                    }
            )
        } else {
            isOperationSucceed = false
        }
        return isOperationSucceed
    }
}
