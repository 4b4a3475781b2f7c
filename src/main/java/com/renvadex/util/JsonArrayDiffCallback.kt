/*
 * Lets DiffUtil compare two JSONArrays of objects by position. Items count as the same when the
 * two JSONObjects are equal under ==. Because contents reuse that test, matched items are never
 * reported as changed. A non-object entry makes getJSONObject throw.
 */
package com.renvadex.util

import androidx.recyclerview.widget.DiffUtil
import org.json.JSONArray

class JsonArrayDiffCallback(
    var oldList: JSONArray,
    var newList: JSONArray
) : DiffUtil.Callback() {


    override fun getOldListSize(): Int = oldList.length()

    override fun getNewListSize(): Int = newList.length()

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean{
        return oldList.getJSONObject(oldItemPosition) == newList.getJSONObject(newItemPosition)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areItemsTheSame(oldItemPosition, newItemPosition)
    }
}
