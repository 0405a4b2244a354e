/*
 * Tells DiffUtil that two devices are the same item when their IPs match, and unchanged only when
 * name, IP and concrete class all match.
 */
package app.smartdevices

import androidx.recyclerview.widget.DiffUtil
import com.bravovik.remoteforstarsat.adapters.smart.devices.SmartDevice

object SmartDeviceDiffCallback : DiffUtil.ItemCallback<SmartDevice>() {
    override fun areItemsTheSame(oldItem: SmartDevice, newItem: SmartDevice) = oldItem.ip == newItem.ip

    override fun areContentsTheSame(oldItem: SmartDevice, newItem: SmartDevice) =
        oldItem.name == newItem.name && oldItem.ip == newItem.ip && oldItem.javaClass == newItem.javaClass
}
