/*
 * Holds one image popup page in the pager: the image view is looked up on first use, and bind
 * hands the popup's image source and that view to ImageLoader2 to load.
 */
package co.vellezo.offerwall.ui.popup

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.data.PopupEntity
import co.vellezo.offerwall.utils.ImageLoader2

internal class VellezoOfwPopupImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val image: AppCompatImageView by lazy {
        itemView.findViewById(IdResources.image)
    }

    fun bind(popup: PopupEntity.Image) {
        ImageLoader2.load(popup.popupImage, image)
    }
}
