/*
 * Feeds popup entries, images or ads, into a RecyclerView through InfiniteListAdapter and reports
 * taps to an optional listener. getItemViewType maps each entity subtype to a PopupType ordinal.
 * onCreateViewHolder uses that ordinal to inflate the matching row and attach a click handler.
 * onBindViewHolder casts the item back to the subtype that matches its holder. The three must stay
 * in step, or a holder could be handed an item its cast cannot take.
 */
package co.vellezo.offerwall.ui.popup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.LayoutResources
import co.vellezo.offerwall.data.PopupEntity
import co.vellezo.offerwall.ui.base.recyclerview.InfiniteListAdapter
import co.vellezo.offerwall.utils.ClickUtils

internal class VellezoOfwPopupAdapter(
    private val listener: ((PopupEntity, Int) -> Unit)?
) : InfiniteListAdapter<PopupEntity, RecyclerView.ViewHolder>(PopupDiffCallback()) {

    private fun RecyclerView.ViewHolder.onPopupClick() {
        ClickUtils.setClickListener(this) { holderPosition ->
            val entity = getItem(holderPosition)
            // The listener gets the position from toRealPosition, while getItem above uses the raw
            // holder position.
            val realPosition = toRealPosition(holderPosition)
            listener?.invoke(entity, realPosition)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is PopupEntity.Image -> PopupType.IMAGE.ordinal
            is PopupEntity.Ad -> PopupType.AD.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entity = getItem(position)
        when (holder) {
            is VellezoOfwPopupImageViewHolder -> holder.bind((entity as PopupEntity.Image))
            is VellezoOfwPopupAdViewHolder -> holder.bindAd((entity as PopupEntity.Ad))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            PopupType.IMAGE.ordinal -> {
                VellezoOfwPopupImageViewHolder(
                    layoutInflater.inflate(LayoutResources.vellezo_ofw_popup_image_item, parent, false)
                ).apply {
                    // The click handler is set once, when the holder is created, not on every
                    // bind.
                    onPopupClick()
                }
            }
            PopupType.AD.ordinal -> {
                VellezoOfwPopupAdViewHolder(
                    layoutInflater.inflate(LayoutResources.vellezo_ofw_popup_ad_item, parent, false)
                ).apply {
                    onPopupClick()
                }
            }
            else -> {
                // Unknown view types are reported.
                throw IllegalArgumentException("Invalid viewType")
            }
        }
    }
}
