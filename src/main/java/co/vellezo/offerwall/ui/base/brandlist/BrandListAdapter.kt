/*
 * Turns a list of brand items into RecyclerView rows. getItemViewType takes each item's
 * viewType.type, onCreateViewHolder maps that value to a layout and a holder, and onBindViewHolder
 * checks the holder's class to cast the item back to the matching subtype, so each type value and
 * its holder must stay paired. Ad rows pass the clicked Ad to onItemClick, the toolbox and footer
 * holders get their own callbacks, and ListAdapter compares submitted lists with
 * BrandItemDiffCallback.
 */
package co.vellezo.offerwall.ui.base.brandlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.LayoutResources
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.BrandItemType
import co.vellezo.offerwall.ui.renew.AOListViewHolder
import co.vellezo.offerwall.utils.ClickUtils
import kotlinx.coroutines.CoroutineScope

class BrandListAdapter(val scope: CoroutineScope?, val onItemClick: ((Ad) -> Unit)?, val onToolboxClick: ((Any?) -> Unit)?, val onFooterClick: (() -> Unit)?) : ListAdapter<BrandItemType, RecyclerView.ViewHolder>(BrandItemDiffCallback) {

    /**
     * Returns the item at the given position in the list most recently submitted to the
     * ListAdapter.
     */
    fun getBrandItem(position: Int): BrandItemType = getItem(position)

    override fun getItemViewType(position: Int): Int {
        // The returned integer is the key that onCreateViewHolder switches on; for example, a
        // BrandBanner item yields BrandItemType.ViewType.BrandBanner.type, which inflates the
        // banner layout and creates a BrandBannerViewHolder.
        return getItem(position).viewType.type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast assumes the item subtype matches the holder class, which holds only while
        // getItemViewType and onCreateViewHolder keep each type value tied to one holder. Empty
        // and unrecognised types create a BrandViewHolder, and holders that match none of these
        // checks are left as inflated.
        if (holder is BrandBannerViewHolder) {
            val bannerItem = getItem(position) as BrandItemType.BrandBanner
            holder.bind(bannerItem)
        } else if (holder is ToolboxViewHolder) {
            val toolboxItem = getItem(position) as BrandItemType.Toolbox
            holder.bindToolbox(toolboxItem)
        } else if (holder is FeedListViewHolder) {
            holder.bind((getItem(position) as BrandItemType.FeedType).ad)
        } else if (holder is AOListViewHolder) {
            holder.bind((getItem(position) as BrandItemType.ListType).ad)
        } else if (holder is BrandListViewHolder) {
            holder.bind((getItem(position) as BrandItemType.BrandList).ad)
        } else if (holder is FooterViewHolder) {
            holder.bindClickListener()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when(viewType) {
            BrandItemType.ViewType.BrandBanner.type -> {
                layoutInflater.inflate(LayoutResources.vellezo_ofw_list_brand_banner_item, parent, false).let {
                    BrandBannerViewHolder(it)
                }
            }

            BrandItemType.ViewType.Toolbox.type -> {
                layoutInflater.inflate(LayoutResources.vellezo_ofw_view_list_header, parent, false).let {
                    ToolboxViewHolder(it, onToolboxClick)
                }
            }

            BrandItemType.ViewType.FeedType.type -> {
                layoutInflater.inflate(LayoutResources.renew_ofw_list_item, parent, false).let {
                    FeedListViewHolder(it, scope).apply {
                        // The listener is registered once, when the holder is created. It looks up
                        // the item from the position it receives at click time instead of
                        // capturing an item, so a recycled holder or a re-diffed list still
                        // reports the row that was actually tapped.
                        ClickUtils.setClickListener(this) { position ->
                            val item = getItem(position) as BrandItemType.FeedType
                            onItemClick?.invoke(item.ad)
                        }
                    }
                }
            }

            BrandItemType.ViewType.ListType.type -> {
                layoutInflater.inflate(LayoutResources.vellezo_ofw_list_item, parent, false).let {
                    AOListViewHolder(it, scope).apply {
                        ClickUtils.setClickListener(this) { position ->
                            val item = getItem(position) as BrandItemType.ListType
                            onItemClick?.invoke(item.ad)
                        }
                    }
                }
            }

            BrandItemType.ViewType.BrandList.type -> {
                layoutInflater.inflate(LayoutResources.vellezo_ofw_list_brand_list_item, parent, false).let {
                    BrandListViewHolder(it, scope).apply {
                        ClickUtils.setClickListener(this) { position ->
                            val item = getItem(position) as BrandItemType.BrandList
                            onItemClick?.invoke(item.ad)
                        }
                    }
                }
            }

            BrandItemType.ViewType.Footer.type -> {
                layoutInflater.inflate(LayoutResources.vellezo_ofw_list_brand_footer, parent, false).let {
                    FooterViewHolder(it, onFooterClick)
                }
            }

            BrandItemType.ViewType.Empty.type -> {
                layoutInflater.inflate(LayoutResources.vellezo_ofw_list_item_empty, parent, false).let {
                    BrandViewHolder(it)
                }
            }

            else -> {
                layoutInflater.inflate(LayoutResources.vellezo_ofw_list_item_empty, parent, false).let {
                    BrandViewHolder(it)
                }
            }
        }
    }
}
