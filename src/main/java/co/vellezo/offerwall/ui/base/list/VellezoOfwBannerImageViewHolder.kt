/*
 * Binds an image banner by loading its image and painting the banner's background colour behind
 * it.
 */
package co.vellezo.offerwall.ui.base.list

import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.data.BannerEntity
import co.vellezo.offerwall.utils.ImageLoader2

class VellezoOfwBannerImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image by lazy { itemView.findViewById<AppCompatImageView>(IdResources.image) }

    fun bind(item: BannerEntity.Image) {
        ImageLoader2.load(item.bannerImage, image)
        // Throws IllegalArgumentException if backgroundColor cannot be parsed as a colour.
        image.setBackgroundColor(Color.parseColor(item.backgroundColor))
    }
}
