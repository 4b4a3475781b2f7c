/*
 * Binds one brand banner row: the lazy lookups find the image and text views on first use, the
 * init block rounds the icon corners once per holder, and bind fills the views from the banner
 * entity.
 */
package co.vellezo.offerwall.ui.base.brandlist

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.data.BrandItemType
import co.vellezo.offerwall.utils.ImageLoader2
import co.vellezo.offerwall.utils.ViewOutlineUtils

class BrandBannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val brandMainImage: AppCompatImageView by lazy {
        itemView.findViewById(IdResources.brand_main_image)
    }

    private val brandIconImage: AppCompatImageView by lazy {
        itemView.findViewById(IdResources.brand_icon_image)
    }

    private val brandTitle: AppCompatTextView by lazy {
        itemView.findViewById(IdResources.brand_title)
    }

    private val brandDescription: AppCompatTextView by lazy {
        itemView.findViewById(IdResources.brand_description)
    }

    /**
     * Reading brandIconImage here resolves its lazy lookup while the holder is being constructed.
     */
    init {
        ViewOutlineUtils.setRoundedCornersDp(brandIconImage, 8)
    }

    fun bind(banner: BrandItemType.BrandBanner) {
        val entity = banner.brandBannerEntity
        // A blank main image URL hides the image view. Holders are recycled, so the else branch
        // has to make the view visible again before loading into it.
        if (entity.mainImage.isBlank()) {
            brandMainImage.visibility = View.GONE
        } else {
            brandMainImage.visibility = View.VISIBLE
            ImageLoader2.load(entity.mainImage, brandMainImage)
        }

        ImageLoader2.load(entity.iconImage, brandIconImage)
        brandTitle.text = entity.title
        brandDescription.text = entity.description
    }
}
