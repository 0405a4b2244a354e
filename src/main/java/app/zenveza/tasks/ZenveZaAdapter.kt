/*
 * Binds each RemoteObject in remoteObjs to a card showing its drawable and name. The click
 * listener captures the bound remote and passes it on with popLoading true.
 */
package app.zenveza.tasks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.remote.core.data.model.RemoteObject
import com.bravovik.remoteforstarsat.R

/**
 * The remote cards of the picker; a tap on a card opens its remote through the listener.
 */
class ZenveZaAdapter(private val listener: ZenveZaListener) :
    RecyclerView.Adapter<ZenveZaAdapter.CardHolder>() {

    /**
     * Nothing here notifies the adapter on change, so callers that replace or fill the list must
     * do so.
     */
    var remoteObjs = ArrayList<RemoteObject>()

    class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
        val card: ImageView = view.findViewById<ImageView>(R.id.card_iv)!!
        val name: TextView = view.findViewById<TextView>(R.id.name_tv)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CardHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_remote_card, parent, false)
    )

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val remote = remoteObjs[position]
        holder.card.setImageResource(remote.drawableRes)
        holder.name.text = remote.name
        holder.itemView.setOnClickListener { listener.onItemClick(remote, true) }
    }

    override fun getItemCount() = remoteObjs.size

    /**
     * The id comes from the name's hash, so two remotes with the same name share an id.
     */
    override fun getItemId(position: Int) = remoteObjs[position].name.hashCode().toLong()
}
