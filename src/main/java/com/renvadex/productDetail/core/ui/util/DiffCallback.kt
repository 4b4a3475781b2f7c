package com.renvadex.productDetail.core.ui.util

import androidx.recyclerview.widget.DiffUtil

class DiffCallback(
    private val itemsSame: (Any, Any) -> Boolean,
    private val contentsSame: (Any, Any) -> Boolean = { oldItem, newItem -> oldItem == newItem },
    private val changePayloadFn: ((Any, Any) -> Any?)? = null
) : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = itemsSame(oldItem, newItem)

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = contentsSame(oldItem, newItem)

    override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
        // Without changePayloadFn, the base returns null and the changed item is rebound in full.
        val payloadFn = changePayloadFn ?: return super.getChangePayload(oldItem, newItem)
        return payloadFn(oldItem, newItem)
    }
}
