/*
 * Binds one popup ad to a list row: thumbnail through ImageLoader2, title, HTML subtitle and
 * button text.
 */
package co.vellezo.offerwall.ui.popup

import android.text.Html
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.data.PopupEntity
import co.vellezo.offerwall.utils.ImageLoader2

internal class VellezoOfwPopupAdViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    /**
     * Views are looked up lazily on first use, then kept for later binds of this recycled holder.
     */
    private val image by lazy { view.findViewById<AppCompatImageView>(IdResources.image) }
    private val subTitle by lazy { view.findViewById<AppCompatTextView>(IdResources.sub_title) }
    private val title by lazy { view.findViewById<AppCompatTextView>(IdResources.title) }
    val participate by lazy { view.findViewById<AppCompatTextView>(IdResources.participate) }

    fun bindAd(ad: PopupEntity.Ad) {
        ImageLoader2.load(ad.thumbImage, image)
        title.text = ad.title
        // The subtitle is parsed as HTML, so markup in it shows as styled text rather than raw
        // tags.
        subTitle.text = Html.fromHtml(ad.subTitle)
        participate.text = ad.buttonText
    }
}
