/*
 * Binds a list of SmartDevice items to rows of list_item_smart_device, and ListAdapter with
 * SmartDeviceDiffCallback decides which rows change when a new list is submitted. Each bind fills
 * in the name and ip, stores the item in the row's tag and sets one shared click listener, which
 * passes the tagged device to itemClickListener. Pinned devices pick their icon, icon height and
 * top-title visibility by pin type, and all other devices use the plain smart-device look.
 */
package app.smartdevices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bravovik.remoteforstarsat.R
import com.bravovik.remoteforstarsat.adapters.smart.devices.PinType
import com.bravovik.remoteforstarsat.adapters.smart.devices.PinnedSmartDevice
import com.bravovik.remoteforstarsat.adapters.smart.devices.SmartDevice

class SmartDeviceAdapter(
    var itemClickListener: (SmartDevice) -> Unit
) : ListAdapter<SmartDevice, RecyclerView.ViewHolder>(SmartDeviceDiffCallback) {

    /**
     * viewType is ignored, so every row uses the same layout, and attachToRoot is false because
     * RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SmartDeviceViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_smart_device, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // When getItem returns null the holder is left untouched and keeps whatever it showed
        // before.
        if (item != null) {
            (holder as SmartDeviceViewHolder).apply {
                nameView.text = item.name
                ipView.text = item.ip
                // The bound item is kept in the tag so the single shared click listener reports it,
                // also after the row moves without a rebind. It is rewritten on every bind because
                // holders are recycled.
                itemView.tag = item
                itemView.setOnClickListener(onClickListener)
                if (item is PinnedSmartDevice) {
                    // Every branch sets titleView visibility, including the plain case below,
                    // because a recycled holder keeps the visibility of the row it last showed.
                    when (item.pinType) {
                        PinType.MANUAL_DEVICE -> {
                            titleView.visibility = View.GONE
                            loadImage(
                                holder,
                                R.drawable.ic_tv_input, R.dimen.smart_item_ip_device_size
                            )
                        }
                        PinType.LAST_CONNECTED_DEVICE -> {
                            titleView.visibility = View.VISIBLE
                            loadImage(
                                holder,
                                R.drawable.ic_smart_device, R.dimen.smart_item_normal_size
                            )
                        }
                    }
                } else {
                    titleView.visibility = View.GONE
                    loadImage(holder, R.drawable.ic_smart_device, R.dimen.smart_item_normal_size)
                }
            }
        }
    }

    private fun loadImage(
        holder: SmartDeviceViewHolder,
        @DrawableRes resource: Int,
        @DimenRes dimension: Int
    ) {
        // Glide loads the drawable asynchronously, tied to the row's context, while the height
        // below is applied at once.
        Glide.with(holder.itemView.context)
            .load(resource).into(holder.imageView)
        val context = holder.itemView.context
        val sizePixel = context.resources.getDimension(dimension)
        // getDimension returns pixels as a float and toInt truncates it, so 40.5 becomes 40; only
        // the height changes, and the width stays as the layout sets it.
        holder.imageView.layoutParams.height = sizePixel.toInt()
    }

    private val onClickListener = View.OnClickListener {
        // Relies on the tag set in onBindViewHolder, so the click reports the item the row was
        // last bound to.
        val item = it.tag as SmartDevice
        // itemClickListener is a var that is read at click time, so replacing it redirects clicks
        // from all existing rows without a rebind.
        itemClickListener.invoke(item)
    }

    /**
     * Views are looked up once per holder, and every later bind reuses them.
     */
    class SmartDeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.top_title)
        val parentView: ViewGroup = view.findViewById(R.id.parent_view)
        val nameView: TextView = view.findViewById(R.id.title)
        val ipView: TextView = view.findViewById(R.id.subtitle)
        val imageView: ImageView = view.findViewById(R.id.img)
    }
}
