/*
 * Feeds a looping banner carousel. With more than one banner it reports Int.MAX_VALUE positions
 * and maps each one to a real index with modulo, so scrolling seems endless. Each banner's subtype
 * picks an image or ad layout through BannerType ordinals, and clicks are translated back to the
 * real index for onItemClick. submitList replaces the data and refreshes everything.
 */
package co.vellezo.offerwall.ui.base.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.LayoutResources
import co.vellezo.offerwall.data.BannerEntity
import co.vellezo.offerwall.utils.ClickUtils

/**
 * Receives the clicked banner and its index within the submitted list, not the adapter position.
 */
class VellezoOfwBannerAdapter(
    private val onItemClick: ((BannerEntity, Int/*real index*/) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: ArrayList<BannerEntity> = arrayListOf()

    init {
        setHasStableIds(true)
    }

    /**
     * With 3 banners, position 3002 gives 3002 % 3 = 2. With 0 or 1 banner every position maps to
     * 0, so getItem on an empty list throws.
     */
    private fun toRealPosition(position: Int): Int {
        return if (items.size > 1) {
            position % items.size
        } else {
            0
        }
    }

    /**
     * With 3 banners this returns 3000, which maps to real index 0 and leaves room to scroll
     * backwards.
     */
    fun getLoopStartPosition(): Int {
        // 사용자가 앞쪽으로 너무 많이 밀 수 없게 mid쪽으로 시작포지션을 변경
        return if (items.size > 1) {
            // loop: true 일 경우에는 mid 쪽에서 시작해야함.
            items.size * 1000
        } else {
            0
        }
    }

    fun getItem(position: Int): BannerEntity {
        val realPosition = toRealPosition(position)
        return items[realPosition]
    }

    /**
     * More than one banner loops; one banner gives 1, and an empty list gives 0.
     */
    override fun getItemCount(): Int {
        return items.size.takeIf { it > 1 }?.let { Int.MAX_VALUE } ?: items.size
    }

    /**
     * Every repetition of a banner in the loop shares that banner's id.
     */
    override fun getItemId(position: Int): Long = getItem(position).id.toLong()

    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is BannerEntity.Ad -> BannerType.AD.ordinal
            is BannerEntity.Image -> BannerType.IMAGE.ordinal
            else -> {
                throw NoWhenBranchMatchedException()
                0
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            BannerType.IMAGE.ordinal -> {
                inflater.inflate(LayoutResources.vellezo_ofw_banner_image_item, parent, false)
                    .let { VellezoOfwBannerImageViewHolder(it) }
                    .also(::attachClickListener)
            }

            BannerType.AD.ordinal -> {
                inflater.inflate(LayoutResources.vellezo_ofw_banner_ad_item, parent, false)
                    .let { VellezoOfwBannerAdViewHolder(it) }
                    .also(::attachClickListener)
            }

            else -> {
                throw IllegalArgumentException("Invalid viewType")
            }
        }
    }

    /**
     * clickedPos is an adapter position, converted to the real index before the callback runs.
     */
    fun attachClickListener(holder: RecyclerView.ViewHolder) {
        ClickUtils.setClickListener(holder) { clickedPos ->
            val item = getItem(clickedPos)
            onItemClick?.invoke(item, toRealPosition(clickedPos))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is VellezoOfwBannerImageViewHolder -> {
                val item = getItem(position) as BannerEntity.Image
                holder.bind(item)
            }

            is VellezoOfwBannerAdViewHolder -> {
                val item = getItem(position) as BannerEntity.Ad
                holder.bind(item)
            }
        }
    }

    fun submitList(list: List<BannerEntity>) {
        // Skips the full refresh when the new list equals the current one element by element.
        if (items == list) {
            return
        }
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
