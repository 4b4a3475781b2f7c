/*
 * Feeds the gate's JSON items to a RecyclerView. It picks an image or video holder from each
 * item's "type" and lets the holder bind the JSON itself.
 */
package com.renvadex.verticalgate

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import org.json.JSONObject

class VerticalGateAdapter : ListAdapter<JSONObject, BaseViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<JSONObject>() {

			// 타입이 같으면 같은 아이템으로 처리
			override fun areItemsTheSame(oldItem: JSONObject, newItem: JSONObject): Boolean {
				return oldItem.optString("type") == newItem.optString("type")
			}

			// Contents are compared as the whole serialized JSON text, so any changed field causes
			// a rebind.
			override fun areContentsTheSame(oldItem: JSONObject, newItem: JSONObject): Boolean {
				// 노출수치 전달 관리용 값 제외
				oldItem.remove("GAIMPRESSED")
				return oldItem.toString() == newItem.toString()
			}
        }
    }

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
		// viewType is always an enum ordinal from getItemViewType, so it indexes a valid entry;
		// for example, "video" gives 1, which maps back to VIDEO.
		return when (ViewType.entries[viewType]) {
			ViewType.IMAGE -> ImageViewHolder.factory.create(parent)
			ViewType.VIDEO -> VideoViewHolder.factory.create(parent)
		}
	}

	override fun getItemViewType(position: Int): Int {
		val item = getItem(position)
		val typeString = item.optString("type")
		return when (typeString) {
			ViewType.IMAGE.type -> ViewType.IMAGE.ordinal
			ViewType.VIDEO.type -> ViewType.VIDEO.ordinal
			// 그 외 타입은 IMAGE로 처리
			else -> ViewType.IMAGE.ordinal
		}
	}

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Public, so binding can also be driven outside onBindViewHolder.
     */
    fun bindItem(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
