/*
 * Tells the list differ when two popup entries are the same item: two Image or two Ad entries
 * match by id, any other pair by full equality, and contents are always compared by equality.
 */
package co.vellezo.offerwall.ui.popup

import androidx.recyclerview.widget.DiffUtil

import co.vellezo.offerwall.data.PopupEntity

internal class PopupDiffCallback : DiffUtil.ItemCallback<PopupEntity>() {
    override fun areItemsTheSame(oldItem: PopupEntity, newItem: PopupEntity): Boolean {
        if (oldItem is PopupEntity.Image && newItem is PopupEntity.Image) {
            return oldItem.id == newItem.id
        }

        if (oldItem is PopupEntity.Ad && newItem is PopupEntity.Ad) {
            return oldItem.id == newItem.id
        }

        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: PopupEntity, newItem: PopupEntity): Boolean {
        return oldItem == newItem
    }
}
