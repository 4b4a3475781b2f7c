/*
 * Tells RecyclerView's DiffUtil how to compare BrandItemType list entries. areItemsTheSame and
 * areContentsTheSame each hand off to a private when-chain that only matches two items of the same
 * subtype. DiffUtil calls the identity check first and asks for content equality only on pairs
 * that passed it. For each subtype, the content check therefore compares every identity field plus
 * possibly more.
 */
package co.vellezo.offerwall.ui.base.brandlist

import androidx.recyclerview.widget.DiffUtil
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.BrandItemType

object BrandItemDiffCallback : DiffUtil.ItemCallback<BrandItemType>() {
    override fun areItemsTheSame(oldItem: BrandItemType, newItem: BrandItemType): Boolean {
        return itemsMatch(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: BrandItemType, newItem: BrandItemType): Boolean {
        return contentsMatch(oldItem, newItem)
    }

    /**
     * Identity per subtype: banners match by title plus main image, and ad rows match by ad id.
     * Footer and empty rows match any other row of their own kind. A pair of different subtypes
     * falls to else and is treated as two distinct items.
     */
    private fun itemsMatch(oldItem: BrandItemType, newItem: BrandItemType): Boolean {
        return when {
            oldItem is BrandItemType.BrandBanner && newItem is BrandItemType.BrandBanner -> oldItem.brandBannerEntity.title == newItem.brandBannerEntity.title && oldItem.brandBannerEntity.mainImage == newItem.brandBannerEntity.mainImage
            // Rewards also serve as identity here, so a changed total makes DiffUtil treat the
            // toolbox as a removed and inserted item rather than a changed one.
            oldItem is BrandItemType.Toolbox && newItem is BrandItemType.Toolbox -> oldItem.rewards == newItem.rewards
            oldItem is BrandItemType.FeedType && newItem is BrandItemType.FeedType -> oldItem.ad.id == newItem.ad.id
            oldItem is BrandItemType.ListType && newItem is BrandItemType.ListType -> oldItem.ad.id == newItem.ad.id
            oldItem is BrandItemType.BrandList && newItem is BrandItemType.BrandList -> oldItem.ad.id == newItem.ad.id
            oldItem is BrandItemType.Footer && newItem is BrandItemType.Footer -> true
            oldItem is BrandItemType.Empty && newItem is BrandItemType.Empty -> true
            else -> false
        }
    }

    private fun contentsMatch(oldItem: BrandItemType, newItem: BrandItemType): Boolean {
        return when {
            oldItem is BrandItemType.BrandBanner && newItem is BrandItemType.BrandBanner -> {
                oldItem.brandBannerEntity.title == newItem.brandBannerEntity.title &&
                        oldItem.brandBannerEntity.mainImage == newItem.brandBannerEntity.mainImage &&
                        oldItem.brandBannerEntity.iconImage == newItem.brandBannerEntity.iconImage &&
                        oldItem.brandBannerEntity.description == newItem.brandBannerEntity.description
            }
            oldItem is BrandItemType.Toolbox && newItem is BrandItemType.Toolbox -> oldItem.rewards == newItem.rewards
            oldItem is BrandItemType.FeedType && newItem is BrandItemType.FeedType -> isSameAd(oldItem.ad, newItem.ad)
            oldItem is BrandItemType.ListType && newItem is BrandItemType.ListType -> isSameAd(oldItem.ad, newItem.ad)
            oldItem is BrandItemType.BrandList && newItem is BrandItemType.BrandList -> isSameAd(oldItem.ad, newItem.ad)
            oldItem is BrandItemType.Footer && newItem is BrandItemType.Footer -> true
            oldItem is BrandItemType.Empty && newItem is BrandItemType.Empty -> true
            else -> false
        }
    }

    /**
     * Only these nine fields decide whether an ad row is rebound. A change in any other field of
     * Ad leaves the bound view as it was.
     */
    private fun isSameAd(oldAd: Ad, newAd: Ad): Boolean {
        return oldAd.id == newAd.id &&
                oldAd.adStatus == newAd.adStatus &&
                oldAd.viewUrl == newAd.viewUrl &&
                oldAd.reward == newAd.reward &&
                oldAd.priority == newAd.priority &&
                oldAd.viewItemsInfo == newAd.viewItemsInfo &&
                oldAd.completed == newAd.completed &&
                oldAd.showStatus == newAd.showStatus &&
                oldAd.callToActionEnabled == newAd.callToActionEnabled
    }
}
