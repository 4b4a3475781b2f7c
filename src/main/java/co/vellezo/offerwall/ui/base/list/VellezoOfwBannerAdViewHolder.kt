/*
 * Binds an ad banner's icon, title, HTML subtitle and background colour onto the ad banner item
 * layout.
 */
package co.vellezo.offerwall.ui.base.list

import android.graphics.Color
import android.text.Html
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.data.BannerEntity
import co.vellezo.offerwall.utils.ImageLoader2

class VellezoOfwBannerAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Each view is looked up once, on its first access in bind.
     */
    val background by lazy { itemView.findViewById<View>(IdResources.banner_ad_item) }
    val icon by lazy { itemView.findViewById<AppCompatImageView>(IdResources.icon) }
    val title by lazy { itemView.findViewById<AppCompatTextView>(IdResources.title) }
    val subTitle by lazy { itemView.findViewById<AppCompatTextView>(IdResources.sub_title) }

    fun bind(item: BannerEntity.Ad) {
        ImageLoader2.load(item.iconImage, icon)
        title.text = item.title
        subTitle.text = Html.fromHtml(item.subTitle)
        // parseColor throws IllegalArgumentException if backgroundColor is not a recognised colour
        // string.
        background.setBackgroundColor(Color.parseColor(item.backgroundColor))
    }
}
