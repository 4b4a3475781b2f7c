/*
 * Creates and fills a selectable title tab. createListCell inflates the layout and tags its root
 * with a CellTag. updateListCell sets the title text, marks it selected and bold when selectedYN
 * is "Y", and attaches tracking data built from the item and its logData.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.TabsNewRoundBtnScrollBinding
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import org.json.JSONObject
import java.util.Objects

abstract class TitleCell {

    companion object {

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = TabsNewRoundBtnScrollBinding.inflate(LayoutInflater.from(context))
            val tag = CellCreator.CellTag(Objects.requireNonNull<View>(binding.root),json, 0, 0, 0, 0, 0)
            tag.sectionName = "#ffffff"
            tag.minHeight = 13
            binding.root.tag = tag
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            val binding = TabsNewRoundBtnScrollBinding.bind(view)
            try {
                binding.prdNm.let {
                    it.text = json.optString("title1")
                    // getString throws when selectedYN is missing. The title text is already set
                    // by then, but the selected state is left as it was and the tracking
                    // attachment below is skipped; only the exception is logged.
                    if (TextUtils.equals("Y", json.getString("selectedYN"))) {
                        it.isSelected = true
                        // Passing the current typeface keeps its family and changes only the
                        // style, so rebinding can switch between bold and normal without losing
                        // the family.
                        it.setTypeface(it.getTypeface(), Typeface.BOLD)
                    } else {
                        it.isSelected = false
                        it.setTypeface(it.getTypeface(), Typeface.NORMAL)
                    }
                }

                TrackingData.factory.create(json, json.optJSONObject("logData"))
                    .attachTo(view)
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }
    }
}
