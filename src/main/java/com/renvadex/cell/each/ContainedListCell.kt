/*
 * Inflates and binds a list cell that shows a title and a subtitle over a colored background, all
 * read from a JSON object. createListCell only inflates the layout without a parent.
 * updateListCell then applies the margins, stores a CellTag on the view and fills the text and
 * background from the JSON. Any failure during binding is logged rather than thrown.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.renvadex.ColorResources
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiContentsContainedNoresultBinding
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrDefault
import org.json.JSONObject

object ContainedListCell {
    @JvmStatic
    fun createListCell(context: Context, data: JSONObject, clickListener: CellClickListener?): View {
        val binding = CellPuiContentsContainedNoresultBinding.inflate(LayoutInflater.from(context), null, false)
        return binding.root
    }

    @JvmStatic
    fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
        try {
            PuiUtil.bindLayoutMargins(context, view, data)
            val holder = CellPuiContentsContainedNoresultBinding.bind(view)

            // The tag keeps the current JSON and position on the view, so later code that reads
            // view.tag sees this binding. Missing text keys show as empty text, and the resource
            // color is passed as the fallback for "bgColor".
            view.tag = CellTag(view, data, position, -1, -1, -1, -1)
            //背景色
            holder.bgLayout.setBackgroundColor(data.getColorOrDefault("bgColor",
                ContextCompat.getColor(context, ColorResources.pui_contained_default_background)))

            //기본 텍스트
            holder.title.text = data.optString("title")

            //서브 텍스트
            holder.subTitle.text = data.optString("subTitle")
        } catch (e: java.lang.Exception) {
            AppLog.logException("CellPuiContentsContainedNoResult", e)
        }
    }
}
