/*
 * Adapts caller-supplied lambdas to DiffUtil.ItemCallback so a list diff can be set up inline.
 * Identity decides matches, content equality (by default ==) decides rebinds, and an optional
 * function supplies partial-update payloads.
 */
package com.renvadex.productDetail.core.ui.util

import androidx.recyclerview.widget.DiffUtil

class DiffCallback<T : Any>(
    private val itemsSame: (T, T) -> Boolean,
    private val contentsSame: (T, T) -> Boolean = { oldItem, newItem -> oldItem == newItem },
    private val changePayloadFn: ((T, T) -> Any?)? = null
) : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = itemsSame(oldItem, newItem)

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = contentsSame(oldItem, newItem)

    override fun getChangePayload(oldItem: T, newItem: T): Any? {
        // Without a payload function, the base class result is returned.
        val payloadFn = changePayloadFn ?: return super.getChangePayload(oldItem, newItem)
        return payloadFn(oldItem, newItem)
    }
}
